/*
 * Starts MainGame inside a libGDX headless application for integration tests. bootGame stubs only
 * the GL calls that shader setup checks, wraps Gdx.graphics and Gdx.input in Mockito delegates,
 * then polls the render thread until mainScreen exists. The static game field keeps the booted
 * game for later test classes in the same JVM. Tests hand their work to onRenderThread, which
 * posts it, waits and rethrows any failure on the test thread.
 */
package com.game.s600l;

import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Base class for tests that need the real game. Boots MainGame once per JVM in a headless
 * application with a mocked GL on a 960x540 screen, fresh preferences and a mocked UI, and waits
 * until LoadingScreen has made game.mainScreen. Work that touches the game runs on the render
 * thread through onRenderThread; tap sends a touch to the screen's real input chain.
 */
public abstract class HeadlessGame {
	protected static MainGame game;
	private static volatile Throwable renderFailure;

	@BeforeClass
	public static void bootGame() throws Exception {
		// game is set only at the end of a successful boot, so a failed boot leaves it null and
		// the next test class tries again.
		if (game != null)
			return;
		GL20 gl = mock(GL20.class);
		// ShaderProgram needs a shader and a program id and a compile and link status of 1.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> statusOk = new Answer<Void>() {
			public Void answer(InvocationOnMock inv) {
				// Argument 2 is the IntBuffer the status is written to; putting 1 at index 0
				// reports success.
				inv.getArgument(2, IntBuffer.class).put(0, 1);
				return null;
			}
		};
		doAnswer(statusOk).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(statusOk).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;

		final MainGame g = new MainGame(mock(UI.class));
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = ".prefs-test/";
		new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void create() {
				// The mock graphics reports a 0x0 screen; DefaultScreen derives _HEIGHT from it.
				Graphics sized = mock(Graphics.class, delegatesTo(Gdx.graphics));
				doReturn(MainGame._WIDGTH).when(sized).getWidth();
				doReturn(540).when(sized).getHeight();
				doReturn(MainGame._WIDGTH).when(sized).getBackBufferWidth();
				doReturn(540).when(sized).getBackBufferHeight();
				Gdx.graphics = sized;
				// The mock input forgets its processor; this one keeps it for tap.
				final InputProcessor[] processor = new InputProcessor[1];
				Input input = mock(Input.class, delegatesTo(Gdx.input));
				doAnswer(new Answer<Void>() {
					public Void answer(InvocationOnMock inv) {
						processor[0] = inv.getArgument(0);
						return null;
					}
				}).when(input).setInputProcessor(any(InputProcessor.class));
				doAnswer(new Answer<InputProcessor>() {
					public InputProcessor answer(InvocationOnMock inv) {
						return processor[0];
					}
				}).when(input).getInputProcessor();
				Gdx.input = input;
				// Clearing the preferences means each boot starts from no saved state, kept in the
				// test's own preferences directory.
				Gdx.app.getPreferences("s600l").clear();
				// The game is created after the wrappers are installed, so it sees the sized
				// graphics and the recording input.
				g.create();
			}

			@Override
			public void render() {
				try {
					g.render();
				} catch (RuntimeException e) {
					// Stored so that a test waiting in onRenderThread can report the cause if the
					// render thread dies.
					renderFailure = e;
					throw e;
				}
			}
		}, config);

		final boolean[] ready = new boolean[1];
		// Each poll is a round trip through onRenderThread, so mainScreen is read on the thread
		// that writes it, for up to two minutes.
		long deadline = System.currentTimeMillis() + 120000;
		while (!ready[0] && System.currentTimeMillis() < deadline) {
			onRenderThread(new Runnable() {
				public void run() {
					ready[0] = g.mainScreen != null;
				}
			});
		}
		if (!ready[0])
			throw new AssertionError("MainScreen was not made");
		game = g;
	}

	/** Runs work on the render thread and waits for it; its exceptions are thrown here. */
	protected static void onRenderThread(final Runnable work) throws Exception {
		// The latch and the one-slot error array carry completion and any failure back across
		// threads.
		final CountDownLatch done = new CountDownLatch(1);
		final Throwable[] error = new Throwable[1];
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					work.run();
				} catch (Throwable t) {
					error[0] = t;
				} finally {
					done.countDown();
				}
			}
		});
		// A runnable that does not finish within 60 seconds is taken to mean the render thread
		// stopped, and any caught render exception is attached as the cause.
		if (!done.await(60, TimeUnit.SECONDS))
			throw new AssertionError("the render thread stopped", renderFailure);
		// Errors such as assertion failures are rethrown unchanged; any other throwable is
		// rethrown as an Exception.
		if (error[0] instanceof Error)
			throw (Error) error[0];
		if (error[0] != null)
			throw (Exception) error[0];
	}

	/** A touch down and up on the actor's centre, through the input chain MainScreen set. */
	protected static void tap(Actor actor) {
		// The centre is taken in the actor's space, then converted to stage and then to screen
		// coordinates, which are y-down as the input processor expects.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(p);
		InputProcessor input = Gdx.input.getInputProcessor();
		// Both events go straight to the processor on the calling thread; tap itself posts nothing
		// to the render thread.
		input.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
		input.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
	}
}
