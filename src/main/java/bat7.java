/*
 * Plays the same console BATNUM game as a subclass of c2java, calling its printf, fgets, atol and
 * rand helpers instead of using the streams directly. main loops rounds of prepareGame,
 * askUserFirst, playGame and askPlayAgain, with the turn methods sharing nStone, maxTake,
 * lastToWin and who. Here lastToWin is an int 0 or 1, used both as the index into the message
 * array and as the win-rule test. The second constructor lets a caller supply the input and output
 * streams.
 */
import java.io.BufferedReader;
import java.io.PrintStream;

class bat7 extends c2java {

    public static void main(String args[]) {
        new bat7().main();
    }

    bat7() {
    }

    /**
     * The implicit super() runs prepareIO first, so these assignments replace the standard
     * streams, and error output goes to the same stream as normal output.
     */
    bat7(BufferedReader cin, PrintStream cout) {
        this.cin = cin;
        this.cout = cout;
        this.cerr = cout;
    }

    int main() {
        hello();
        do {
            prepareGame();
            userFirst = askUserFirst();
            playGame();
            playAgain = askPlayAgain();
        } while (playAgain);
        printf("Thank you for your play.\r\n");
        return 0;
    }

    public static final int MAX_STONE = 31;
    public static final int MIN_STONE = 18;
    public static final int MAX_TAKE = 9;

    int nStone;
    int maxTake;
    int lastToWin;
    boolean userFirst;
    boolean playAgain;

    enum player {
        USER,
        COMPUTER
    };

    player who;

    void hello() {
        printf("Welcome to the BATNUM game ...\r\n");
    }

    void prepareGame() {
        String msg[] = {"Lose the game.", "win the game."};
        // rand() from c2java is never negative, so nStone falls in 18..31, maxTake in 3..9 and
        // lastToWin is 0 or 1.
        nStone = MIN_STONE + rand() % (MAX_STONE - MIN_STONE + 1);
        maxTake = 3 + rand() % (MAX_TAKE - 3 + 1);
        lastToWin = rand() % 2;

        printf("\r\nThere are %d stones.\r\n", nStone);
        printf("At least take 1, at most %d stones.\r\n", maxTake);
        printf("The one who take the last stone will ");
        // lastToWin indexes msg directly, so 1 selects "win the game." and 0 selects "Lose the
        // game.".
        printf("%s\r\n", msg[lastToWin]);
    }

    boolean askUserFirst() {
        printf("Do you want to go first(Y, N)? ");
        String s = fgets();
        if (s == null) return false;
        // End of input or an empty line means no; any first character other than N or n means yes.
        if (s.equals("")) return false;
        if (s.charAt(0) == 'N' || s.charAt(0) == 'n') {
            return false;
        } else {
            return true;
        }
    }

    boolean askPlayAgain() {
        printf(" Play again(Y, N)? ");
        String s = fgets();
        if (s == null) return false;
        if (s.equals("")) return false;
        if (s.charAt(0) == 'N' || s.charAt(0) == 'n') {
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
            printf(" OK. I go first.\r\n");
        }
        while (nStone > 0) {
            computerTurn();
            if (nStone <= 0) {
                break;
            }
            userTurn();
        }
        // who was set by the turn that emptied the pile, so it names the player who took the last
        // stone.
        userWin = true;
        if (lastToWin == 1 && who == player.COMPUTER) {
            userWin = false;
        }
        if (lastToWin == 0 && who == player.USER) {
            userWin = false;
        }
        if (userWin) {
            printf(" Congratulations! You win!\r\n");
        } else {
            printf(" Sorry, I won! Ha ha!\n");
        }
    }

    void userTurn() {
        who = player.USER;

        int maxThisTurn = maxTake;
        if (nStone < maxThisTurn) {
            maxThisTurn = nStone;
        }

        printf(" How many you want to take(1..%d)? ", maxThisTurn);

        // fgets returns null at end of input: no move can come, so the program ends.
        String s = fgets();
        if (s == null) System.exit(0);
        // atol turns a non-numeric or empty line into 0, which the range check rejects, so the
        // user is asked again.
        int take = atol(s);
        while (take < 1 || take > maxThisTurn) {
            printf("  ?? Error, please re-type(1..%d)? ", maxThisTurn);
            s = fgets();
            if (s == null) System.exit(0);
            take = atol(s);
        }
        nStone -= take;
        if (nStone == 0) {
            printf(" You just took the last stone.\r\n");
        } else {
            printf(" %d stone(s) left.\r\n", nStone);
        }
    }

    void computerTurn() {
        who = player.COMPUTER;
        // try to leave a multiple of (maxTake + 1) for the user
        int take = nStone;
        if (lastToWin == 0) {
            take--;
        }
        take %= (1 + maxTake);

        // Zero means the pile already has the target form, so the computer takes one stone.
        if (take == 0) {
            take = 1;
        }
        if (take > nStone) {
            take = nStone;
        }
        nStone -= take;
        printf(" I take %d stone", take);
        if (take > 1) {
            printf("s");
        }
        printf(" this time.");
        if (nStone == 0) {
            printf(" I just took the last stone.\r\n");
        } else {
            printf(" Now %d stone(s) left.\r\n", nStone);
        }
    }
}
