/*
 * Drives the stone-taking game class without a console by swapping its input reader, output stream
 * and random source, then checks the printed text and the stone count left after single turns or
 * whole games. The helper game builds an anonymous subclass whose rand() replays the given rolls
 * in a cycle, and points cin and cout at a string and the shared buffer out. Tests that reuse the
 * buffer across several game objects reset it first. One test starts a separate JVM on the
 * compiled classes to check that input closing during a move ends the program with exit status 0.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class bat6okTest {
    /**
     * Collects everything every game in one test prints; JUnit's default lifecycle gives each test
     * method a fresh instance, so the buffer starts empty.
     */
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    // rolls feed rand(): stones 18 + r0 % 14, limit 3 + r1 % 7, last stone wins when r2 is odd.
    bat6ok game(String input, int... rolls) {
        bat6ok g = new bat6ok() {
            int next = 0;

            int rand() {
                // Cycles through the rolls; a game built with no rolls must never reach rand(),
                // since the remainder by a zero length throws.
                return rolls[next++ % rolls.length];
            }
        };
        g.cin = new BufferedReader(new StringReader(input));
        // Autoflush makes the text reach the buffer before the assertions read it.
        g.cout = new PrintStream(out, true);
        return g;
    }

    @Test
    void playsAWholeGameFromMain() {
        // 18 stones, at most 3, last stone wins: the computer leaves 16, 12, 8, 4, then takes the last 3.
        assertEquals(0, game("n\n1\n1\n1\n1\nn\n", 0, 0, 1).main());
        String s = out.toString();
        assertTrue(s.startsWith("Welcome to the BATNUM game ...\r\n"));
        assertTrue(s.contains("There are 18 stones.\r\nAt least take 1, at most 3 stones."));
        assertTrue(s.contains(" I take 3 stones this time. I just took the last stone.\r\n Sorry, I won! Ha ha!"));
        assertTrue(s.endsWith(" Play again(Y, N)? Thank you for your play.\r\n"));
    }

    @Test
    void computerLeavesALosingPileOrTakesOne() {
        // The expected piles fit leaving a multiple of maxTake + 1 when the last stone wins: 18 %
        // 4 = 2, so take 2 and leave 16. When it loses, leave one more than such a multiple: 17.
        // With no such move, take one: 16 leaves 15.
        int[][] cases = {
            // nStone, maxTake, lastToWin (1 = wins), stones left after the computer's move
            {18, 3, 1, 16}, {18, 3, 0, 17}, {16, 3, 1, 15}, {1, 3, 0, 0},
        };
        for (int[] c : cases) {
            bat6ok g = game("");
            g.nStone = c[0];
            g.maxTake = c[1];
            g.lastToWin = c[2] == 1;
            g.computerTurn();
            assertEquals(c[3], g.nStone);
        }
    }

    @Test
    void winnerIsWhoTookTheLastStoneAgainstLastToWin() {
        String[] expected = {"Sorry, I won!", "Congratulations! You win!", "Congratulations! You win!", "Sorry, I won!"};
        for (int i = 0; i < 4; i++) {
            out.reset();
            bat6ok g = game("");
            g.nStone = 0;
            // With no stones left, who marks the last taker: the computer wins when the last stone
            // wins (i = 0) or when the user took it and it loses (i = 3).
            g.lastToWin = i < 2;
            g.who = i % 2 == 0 ? bat6ok.player.COMPUTER : bat6ok.player.USER;
            g.playGame();
            assertTrue(out.toString().contains(expected[i]));
        }
    }

    @Test
    void moveOutsideTheLimitOrNotANumberIsAskedAgain() {
        // The lines x, 0, empty and 6 are each rejected, and the limit reads 1..5 because only 5
        // stones remain under a maxTake of 9.
        bat6ok g = game("x\n0\n\n6\n5\n");
        g.nStone = 5;
        g.maxTake = 9;
        g.userTurn();
        assertEquals(0, g.nStone);
        String s = out.toString();
        // The limit of -1 keeps a trailing empty piece, so the piece count minus one equals the
        // number of error prompts.
        assertEquals(4, s.split("\\?\\? Error, please re-type\\(1\\.\\.5\\)\\? ", -1).length - 1);
        assertTrue(s.endsWith(" You just took the last stone.\r\n"));
    }

    @Test
    void endOfInputDuringAMoveEndsTheProgram() throws Exception {
        endsAtEndOfInputDuringAMove("bat6ok");
    }

    // Runs the README start command; the computer moves first, then input ends at the user's move.
    static void endsAtEndOfInputDuringAMove(String program) throws Exception {
        // Needs compiled classes in target/classes; merging stderr into stdout puts any stack
        // trace into the output being matched.
        Process p = new ProcessBuilder("java", "-cp", "target/classes", program).redirectErrorStream(true).start();
        // Answering n lets the computer move first, and closing stdin ends the input at the user's
        // first move.
        p.getOutputStream().write("n\n".getBytes());
        p.getOutputStream().close();
        boolean ended = p.waitFor(10, TimeUnit.SECONDS);
        if (!ended) p.destroyForcibly();
        assertTrue(ended);
        assertEquals(0, p.exitValue());
        // The output must end with the move prompt, so nothing is printed after the input runs
        // out.
        assertTrue(new String(p.getInputStream().readAllBytes()).matches("(?s).* How many you want to take\\(1\\.\\.\\d\\)\\? "));
    }

    @Test
    void yesNoAnswersTakeEmptyLineAndEndOfInputAsNo() {
        // Only the first letter counts (yes is true), an empty line is no, and the last two calls
        // meet end of input.
        bat6ok g = game("y\nN\n\nyes\nn\n\n");
        assertTrue(g.askUserFirst());
        assertFalse(g.askUserFirst());
        assertFalse(g.askUserFirst());
        assertTrue(g.askPlayAgain());
        assertFalse(g.askPlayAgain());
        assertFalse(g.askPlayAgain());
        assertFalse(g.askUserFirst());
        assertFalse(g.askPlayAgain());
    }
}
