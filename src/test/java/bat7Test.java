/*
 * Runs the same game checks against the variant whose reader and writer go in through the
 * constructor and whose lastToWin is an int, 1 meaning the last stone wins. It also checks that
 * c2java's atol and atof return 0 for text that is not a number. The helper game again overrides
 * rand() to replay fixed rolls, and the test for end of input reuses bat6okTest's process helper
 * with this class name.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import org.junit.jupiter.api.Test;

class bat7Test {
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    // rolls feed rand(): stones 18 + r0 % 14, limit 3 + r1 % 7, lastToWin r2 % 2.
    bat7 game(String input, int... rolls) {
        // The reader and writer go in through the constructor, so no fields are set afterward.
        return new bat7(new BufferedReader(new StringReader(input)), new PrintStream(out, true)) {
            int next = 0;

            int rand() {
                return rolls[next++ % rolls.length];
            }
        };
    }

    @Test
    void playsAWholeGameFromMainOverTheGivenStreams() {
        // 19 stones, at most 3, last stone wins: the user leaves 16, 12, 8, 4 and takes the last 3.
        assertEquals(0, game("y\n3\n3\n3\n3\n3\nn\n", 1, 0, 1).main());
        // Facing 16, 12, 8 and 4, the computer can only take one stone, so the five 3s run 19,
        // 16→15, 12→11, 8→7, 4→3, then 0.
        String s = out.toString();
        assertTrue(s.startsWith("Welcome to the BATNUM game ...\r\n"));
        assertTrue(s.contains("There are 19 stones.\r\nAt least take 1, at most 3 stones."));
        assertTrue(s.contains(" You just took the last stone.\r\n Congratulations! You win!\r\n"));
        assertTrue(s.endsWith(" Play again(Y, N)? Thank you for your play.\r\n"));
    }

    @Test
    void computerLeavesALosingPileOrTakesOne() {
        int[][] cases = {
            // nStone, maxTake, lastToWin, stones left after the computer's move
            {18, 3, 1, 16}, {18, 3, 0, 17}, {16, 3, 1, 15}, {1, 3, 0, 0},
        };
        for (int[] c : cases) {
            bat7 g = game("");
            g.nStone = c[0];
            g.maxTake = c[1];
            g.lastToWin = c[2];
            g.computerTurn();
            assertEquals(c[3], g.nStone);
        }
    }

    @Test
    void winnerIsWhoTookTheLastStoneAgainstLastToWin() {
        String[] expected = {"Sorry, I won!", "Congratulations! You win!", "Congratulations! You win!", "Sorry, I won!"};
        for (int i = 0; i < 4; i++) {
            out.reset();
            bat7 g = game("");
            g.nStone = 0;
            // An int flag here: 1 means taking the last stone wins, 0 means it loses.
            g.lastToWin = i < 2 ? 1 : 0;
            g.who = i % 2 == 0 ? bat7.player.COMPUTER : bat7.player.USER;
            g.playGame();
            assertTrue(out.toString().contains(expected[i]));
        }
    }

    @Test
    void moveOutsideTheLimitOrNotANumberIsAskedAgain() {
        bat7 g = game("x\n0\n\n6\n5\n");
        g.nStone = 5;
        g.maxTake = 9;
        g.userTurn();
        assertEquals(0, g.nStone);
        String s = out.toString();
        // As in the other test, the rejected lines x, 0, an empty line and 6 give four error
        // prompts before 5 is taken.
        assertEquals(4, s.split("\\?\\? Error, please re-type\\(1\\.\\.5\\)\\? ", -1).length - 1);
        assertTrue(s.endsWith(" You just took the last stone.\r\n"));
    }

    @Test
    void endOfInputDuringAMoveEndsTheProgram() throws Exception {
        // Starts this class's main in a new JVM through the shared static helper.
        bat6okTest.endsAtEndOfInputDuringAMove("bat7");
    }

    @Test
    void yesNoAnswersTakeEmptyLineAndEndOfInputAsNo() {
        bat7 g = game("y\nN\n\nyes\nn\n\n");
        assertTrue(g.askUserFirst());
        assertFalse(g.askUserFirst());
        assertFalse(g.askUserFirst());
        assertTrue(g.askPlayAgain());
        assertFalse(g.askPlayAgain());
        assertFalse(g.askPlayAgain());
        assertFalse(g.askUserFirst());
        assertFalse(g.askPlayAgain());
    }

    @Test
    void atolAndAtofGiveZeroForTextThatIsNotANumber() {
        c2java c = new c2java();
        assertEquals(7, c.atol("7"));
        assertEquals(0, c.atol("x"));
        // A null string gives 0 as well, not an exception.
        assertEquals(0, c.atol(null));
        assertEquals(2.5, c.atof("2.5"));
        assertEquals(0, c.atof("x"));
    }
}
