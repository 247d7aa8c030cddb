/*
 * Gives C-style console helpers to subclasses: printf, print and println write to cout, fgets
 * reads a line from cin, atol and atof parse text, and rand returns a random int. The constructor
 * sets the streams through prepareIO, and a subclass may replace them afterwards.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

class c2java {
    BufferedReader cin = null;
    PrintStream cout = null;
    PrintStream cerr = null;

    c2java() {
        prepareIO();
    }

    void prepareIO() {
        try {
            cin = new BufferedReader(new InputStreamReader(System.in));
        } catch (Exception e) {
        }
        cout = System.out;
        cerr = System.err;
    }

    /**
     * Writes through cout, so a caller's stream gets this output.
     */
    void printf(String format, Object... args) {
        cout.printf(format, args);
    }

    void print(String format, Object... args) {
        cout.printf(format, args);
    }

    void println(String format, Object... args) {
        cout.printf(format + "\n", args);
    }

    /**
     * Returns 0 for null or unparsable text, the same value as a typed 0.
     */
    int atol(String s) {
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
        }
        return i;
    }

    double atof(String s) {
        double d = 0;
        try {
            d = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * Math.random() is below 1, so the result lies in 0..2147483647 and is never negative.
     */
    int rand() {
        return (int) (Math.random() * 2147483648.0);
    }

    void srand(int seed) {
    }

    /**
     * Returns null at end of input or when the read fails.
     */
    String fgets() {
        String s = null;
        try {
            s = cin.readLine();
        } catch (Exception e) {
        }
        return s;
    }
}
