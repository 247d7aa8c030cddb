/*
 * Runs a console BATNUM game against the user, reading lines from standard input and printing to
 * standard output. main repeats rounds: prepareGame puts a random stone count, take limit and win
 * rule into shared fields, askUserFirst picks the opener, and playGame alternates userTurn and
 * computerTurn until nStone reaches zero. Each turn subtracts from nStone and stores its player in
 * who, so after the loop who names the taker of the last stone, and lastToWin turns that into the
 * result. Rounds repeat while askPlayAgain answers yes.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

class bat6ok {

    public static void main(String args[]) {
        new bat6ok().main();
    }

    bat6ok() {
        prepareIO();
    }

    BufferedReader cin = null;
    PrintStream cout = null;

    void prepareIO() {
        try {
            cin = new BufferedReader(new InputStreamReader(System.in));
            cout = System.out;
        } catch (Exception e) {
        }
    }

    /**
     * Each round overwrites nStone, maxTake and lastToWin in prepareGame, so no game state carries
     * from one round into the next.
     */
    int main() {
        hello();
        randomize();
        do {
            prepareGame();
            userFirst = askUserFirst();
            playGame();
            playAgain = askPlayAgain();
        } while (playAgain);
        cout.printf("Thank you for your play.\r\n");
        return 0;
    }

    public static final int MAX_STONE = 31;
    public static final int MIN_STONE = 18;
    public static final int MAX_TAKE = 9;

    int nStone;
    int maxTake;
    boolean lastToWin;
    boolean userFirst;
    boolean playAgain;


    int rand() {
        return (int)(Math.random() * 32767.0);
    }

    enum player {
        USER,
        COMPUTER
    };

    player who;

    void srand(int seed) {
    }

    void randomize() {
        srand((int) System.currentTimeMillis());
    }

    void hello() {
        cout.printf("Welcome to the BATNUM game ...\r\n");
    }

    void prepareGame() {
        String msg[] = {"Lose the game.", "win the game."};
        // rand() is never negative, so the remainder is 0..13 and nStone lands in 18..31; the same
        // way maxTake lands in 3..9, and lastToWin is true when rand() is odd.
        nStone = MIN_STONE + rand() % (MAX_STONE - MIN_STONE + 1);
        maxTake = 3 + rand() % (MAX_TAKE - 3 + 1);
        lastToWin = (rand() % 2) == 1;

        cout.printf("\r\nThere are %d stones.\r\n", nStone);
        cout.printf("At least take 1, at most %d stones.\r\n", maxTake);
        cout.printf("The one who take the last stone will ");
        // Index 1, "win the game.", is chosen when taking the last stone wins.
        cout.printf("%s\r\n", msg[lastToWin ? 1 : 0]);
    }

    boolean askUserFirst() {
        cout.printf("Do you want to go first(Y, N)? ");
        String s = null;
        try {
            s = cin.readLine();
        } catch (Exception e) {
        }
        // End of input counts as no, and an empty line is turned into "n" so it counts as no as
        // well.
        if (s == null) return false;
        if (s.length() == 0) {
            s = "n";
        }
        if (s.charAt(0) == 'N' || s.charAt(0) == 'n') {
            return false;
        }
        if (s.charAt(0) == '\0') {
            return false;
        } else {
            return true;
        }

    }

    boolean askPlayAgain() {
        cout.printf(" Play again(Y, N)? ");
        String s = null;
        try {
            s = cin.readLine();
        } catch (Exception e) {
        }
        if (s == null) return false;
        if (s.length() == 0) {
            s = "n";
        }
        if (s.charAt(0) == 'N' || s.charAt(0) == 'n') {
            return false;
        }
        if (s.charAt(0) == '\0') {
            return false;
        } else {
            return true;
        }

    }

    void playGame() {
        boolean userWin;

        if (userFirst) {
            userTurn();
        } else {
            cout.printf(" OK. I go first.\r\n");
        }
        // nStone is checked after every move, so whichever turn empties the pile is the last one
        // to set who.
        while (nStone > 0) {
            computerTurn();
            if (nStone <= 0) {
                break;
            }
            userTurn();
        }

        // With lastToWin the user wins unless the computer moved last; otherwise the user wins
        // unless the user moved last.
        userWin = true;
        if (lastToWin && who == player.COMPUTER) {
            userWin = false;
        }
        if (!lastToWin && who == player.USER) {
            userWin = false;
        }

        if (userWin) {
            cout.printf(" Congratulations! You win!\r\n");
        } else {
            cout.printf(" Sorry, I won! Ha ha!\n");
        }
    }

    void userTurn() {
        who = player.USER;

        // Caps the allowed take at the stones left, e.g. 2 stones with maxTake 5 allows only 1..2.
        int maxThisTurn = maxTake;
        if (nStone < maxThisTurn) {
            maxThisTurn = nStone;
        }

        cout.printf(" How many you want to take(1..%d)? ", maxThisTurn);
        String s = null;
        int take = 0;
        try {
            s = cin.readLine();
            // Null from readLine is the end of input: no move can come, so the program ends.
            if (s == null) {
                System.exit(0);
            }
            take = Integer.parseInt(s);
        } catch (Exception e) {
            // A line that is not a whole number, an empty one included, becomes 0 and so fails the
            // range check below.
            take = 0;
        }


        // Repeats until the input parses and lies in 1..maxThisTurn, so a move never takes more than
        // the stones left and nStone never goes below zero.
        while (take < 1 || take > maxThisTurn) {
            cout.printf("  ?? Error, please re-type(1..%d)? ", maxThisTurn);
            try {
                s = cin.readLine();
                if (s == null) {
                    System.exit(0);
                }
                if (s.length() == 0) {
                    s = "0";
                }
                take = Integer.parseInt(s);
            } catch (Exception e) {
                take = 0;
            }
        }
        nStone -= take;
        if (nStone == 0) {
            cout.printf(" You just took the last stone.\r\n");
        } else {
            cout.printf(" %d stone(s) left.\r\n", nStone);
        }
    }

    void computerTurn() {
        who = player.COMPUTER;
        // try to leave a multiple of (maxTake + 1) for the user
        int take = nStone;
        if (!lastToWin) {
            take--;
        }
        take %= (1 + maxTake);

        // A remainder of 0 means the pile already has the target form, so the computer takes the
        // minimum of one stone.
        if (take == 0) {
            take = 1;
        }
        if (take > nStone) {
            take = nStone;
        }

        nStone -= take;

        cout.printf(" I take %d stone", take);
        if (take > 1) {
            cout.printf("s");
        }
        cout.printf(" this time.");
        if (nStone == 0) {
            cout.printf(" I just took the last stone.\r\n");
        } else {
            cout.printf(" Now %d stone(s) left.\r\n", nStone);
        }
    }
}
