/*
 * Feeds the quiz plugin "name text" lines and scheduler ticks through the stub server and asserts
 * on the exact text printed. Each test gets a fresh server where only alice and dave are
 * operators, and covers refusals, the question-then-answer setup, a correct answer from another
 * player, and the timeout.
 */
package net.melvito.quiz;

import static org.junit.Assert.*;

import java.io.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.junit.*;

public class QuizTest {
	static final String ASK_QUESTION = "to alice: [cQuiz] Input your question by typing it on the chat\n";
	static final String ASK_ANSWER = "to alice: [cQuiz] Input the answer by typing it on the chat\n";
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@Before
	public void start() throws Exception {
		// Whispers and broadcasts both print here, so tests can compare them word for word.
		System.setOut(new PrintStream(out, true));
		server = Server.start("alice", "dave");
	}

	/**
	 * Returns only what was printed since the previous call, then clears it.
	 */
	String type(String... lines) throws Exception {
		for (String line : lines) server.handle(line);
		String seen = out.toString();
		out.reset();
		return seen;
	}

	String ticks(int count) throws Exception {
		for (int i = 0; i < count; i++) server.tick();
		return type();
	}

	@Test
	public void quizIsRefusedWithoutPermissionAndWhileOneRuns() throws Exception {
		assertEquals("to bob: [cQuiz] You don't have permission \"cquiz.start\" to start a quiz!\n", type("bob /quiz"));
		// A sender that is not a player, with null args, must not throw; nothing else about it is
		// asserted.
		new Main().onCommand(new CommandSender() {}, new Command("quiz"), "quiz", null);
		type("dave /quiz", "dave 1+1?", "alice /quiz", "alice 2+2?", "alice four");
		String busy = "to alice: [cQuiz] There's another quiz started right now!\nto alice: [cQuiz] Wait until the quiz finished\n";
		assertEquals(busy, type("alice /quiz"));
		// dave's setup began before alice's quiz ran, so his answer is refused with the busy
		// message instead of starting a second quiz.
		assertEquals(busy.replace("alice", "dave"), type("dave two"));
	}

	@Test
	public void questionAndAnswerAreTakenUnseenThenTheQuizStarts() throws Exception {
		assertEquals(ASK_QUESTION, type("alice /quiz"));
		assertEquals(ASK_ANSWER, type("alice Capital of France?"));
		// A repeated /quiz restarts the setup, and the later question is the one announced below.
		assertEquals(ASK_QUESTION + ASK_ANSWER, type("alice /quiz", "alice Capital of Spain?"));
		type("dave /quiz", "dave 2+2?");
		assertEquals("New quiz has been started by alice\nQ : Capital of Spain?\nAnswer by typing the answer onto your chat\n", type("alice Madrid"));
	}

	@Test
	public void anotherPlayersAnswerWinsAndEndsTheQuiz() throws Exception {
		type("alice /quiz", "alice 2+2?", "alice four");
		assertEquals("<bob> five\n<alice> four\n", type("bob five", "alice four"));
		// Matching ignores case, and the win is announced before the answer's own chat line.
		assertEquals("[cQuiz] carol has answered the quiz correctly!\n[cQuiz] A : four\n<carol> FOUR\n", type("carol FOUR"));
		assertEquals("", ticks(1300));
	}

	@Test
	public void unansweredQuizEndsAfterSixtySeconds() throws Exception {
		type("alice /quiz", "alice 2+2?", "alice four");
		String left = "[cQuiz] Time left to answer : ";
		// At the stub's twenty ticks a second, 1200 ticks is sixty seconds.
		assertEquals(left + "30 seconds\n" + left + "10 seconds\n" + left + "3 seconds\n" + left + "2 seconds\n" + left + "1 seconds\n", ticks(1200));
		assertEquals("[cQuiz] Quiz has finished with no one got the answer\n[cQuiz] A : four\n", ticks(1));
		assertEquals(ASK_QUESTION, type("alice /quiz"));
	}
}
