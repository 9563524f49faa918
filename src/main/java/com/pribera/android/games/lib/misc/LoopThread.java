/*
 * Drives a game view from a single thread. First a splash phase paints splash frames on the draw
 * interval and starts object setup on the first frame. It then calls postInitObjects and runs a
 * main loop that fires logic and draw ticks on separate intervals while running. Timing comes from
 * comparing System.currentTimeMillis against stored timestamps. Other threads control the loop
 * through setRunning and setLoopState.
 */
package com.pribera.android.games.lib.misc;

import com.pribera.android.games.lib.abstracts.ViewAbstract;

public class LoopThread extends Thread
{
	/**
	 * The splash loop adds _deltaDraw to splashPasses for each frame it paints, so
	 * DEFAULT_SPLASH_TIME_MS limits accumulated milliseconds of frames; with _deltaDraw 25 that is
	 * 100 frames.
	 */
	public final static int DEFAULT_SPLASH_TIME_MS = 2500, DEFAULT_SPLASH_PASSES = 100;
	/**
	 * run() fires logic or draw ticks only in STATE_RUNNING; with any other value the main loop
	 * keeps spinning without calling the view.
	 */
	public static final int STATE_STOPPED = 0, STATE_PAUSED = 1, STATE_RUNNING = 2,
			STATE_SKIP = 6, STATE_SKIP_CALC = 7;
	static final int RANDOM_MULTIPLIER = 9301, RANDOM_INCREMENT = 49297, RANDOM_MODULUS = 233280;
	int randomSeed = 0;
	private ViewAbstract _view;
	long longElapsedDrawTime = 0, drawDeltaTime = 0, logicDeltaTime = 0, longElapsedLogicTime = 0, longElapsedCalcTime = 0;
	int timerAdjustment = 0;
	long benchMarkScore = 0;
	int _deltaLogic, _deltaDraw;
	/**
	 * Volatile so that a setRunning(false) call from another thread is seen by the main loop in
	 * run(), which then exits.
	 */
	volatile boolean mRunning = false;
	int mState = STATE_STOPPED, splashPasses = 0;

	public LoopThread(ViewAbstract view, int deltaLogic, int deltaDraw)
	{
		super();

		_view = view;
		_deltaDraw = deltaDraw;
		_deltaLogic = deltaLogic;

		initThread();
	}

	int myRandom()
	{
		// Linear congruential step from seed 0: the first call gives 49297, the second gives
		// (49297*9301+49297) % 233280 = 165494. Each new LoopThread yields the same sequence.
		randomSeed = (randomSeed * RANDOM_MULTIPLIER + RANDOM_INCREMENT) % RANDOM_MODULUS;
		return randomSeed;
	}

	public void setRunning(boolean bRunning)
	{
		mRunning = bRunning;
	}

	public int getDeltaLogic()
	{
		return _deltaLogic;
	}

	public void setDeltaLogic(int deltaLogic)
	{
		_deltaLogic = deltaLogic;
	}

	public int getDeltaDraw()
	{
		return _deltaDraw;
	}

	public void setDeltaDraw(int deltaDraw)
	{
		_deltaDraw = deltaDraw;
	}

	public void setElapsedLogicTime(long longElapsedTime)
	{
		longElapsedLogicTime = longElapsedTime;
	}

	public long getElapsedLogicTime()
	{
		return longElapsedLogicTime;
	}

	public void setTimerAdjustment(int timerAdjustment)
	{
		this.timerAdjustment = timerAdjustment;
	}

	public int getTimerAdjustment()
	{
		return timerAdjustment;
	}

	public long getBenchMarkScore()
	{
		return benchMarkScore;
	}

	public void setLoopState(int state)
	{
		mState = state;
	}

	public int getLoopState()
	{
		return mState;
	}

	public void initThread()
	{
		// getBenchMarkScore returns this value; runBenchmark hands its timing to its caller and
		// does not store it.
		benchMarkScore = 1000;
	}

	public long runBenchmark()
	{
		final int BENCHMARK_ARRAY_SIZE = 100000, BENCHMARK_PASSES = 25;
		int[] bmArray = new int[BENCHMARK_ARRAY_SIZE];
		long longStart;

		for (int i = 0; i < BENCHMARK_ARRAY_SIZE; i++)
		{
			bmArray[i] = myRandom();
		}

		longStart = System.currentTimeMillis();

		// Only the mixing passes are timed, not the array fill above.
		for (int i1 = 1; i1 <= BENCHMARK_PASSES; i1++)
		{
			for (int i2 = 0; i2 < BENCHMARK_ARRAY_SIZE; i2++)
			{
				// Index i2 >> 2 is never past i2, so most reads pick up values already rewritten
				// in this pass. The % 100 keeps every value within -99..99 for the next pass.
				bmArray[i2] = (((i1 - 5) * bmArray[i2 >> 2]) + ((i1 - 3) * bmArray[(BENCHMARK_ARRAY_SIZE - 1) - i2])) % 100; // forces 2 array
			}
		}

		return (System.currentTimeMillis() - longStart);
	}

	public int getDesiredLogicDelta()
	{
		return _deltaLogic;
	}

	public long getDrawDeltaTime()
	{
		return drawDeltaTime;
	}

	public long getLogicDeltaTime()
	{
		return logicDeltaTime;
	}

	@Override
	public void run()
	{

		long curTime;

		// initial splash screen and loading stuff
		while (splashPasses < DEFAULT_SPLASH_TIME_MS || !_view.isObjectsInitialized())
		{
			curTime = System.currentTimeMillis();

			// longElapsedLogicTime starts at 0, so the first splash frame fires at once. The same
			// timestamp is reused by the logic tick, so the first logic delta is measured from the
			// last splash frame.
			if ((curTime - longElapsedLogicTime) >= _deltaDraw)
			{

				longElapsedLogicTime = curTime;

				_view.paintCanvasSplash();

				// Object setup starts once, after the first splash frame is painted. The splash
				// loop continues until isObjectsInitialized reports true, even past the time
				// limit.
				if (splashPasses == 0)
				{
					_view.initilizeObjects(null);
				}
				splashPasses += _deltaDraw;
			}
		}

		_view.postInitObjects();

		while (mRunning)
		{

			curTime = System.currentTimeMillis();

			if ((curTime - longElapsedLogicTime) >= _deltaLogic && mState == STATE_RUNNING)
			{
				// The delta passed on is the real time elapsed, which can exceed _deltaLogic when
				// a tick runs late.
				logicDeltaTime = (curTime - longElapsedLogicTime);

				_view.onDeltaLogic(logicDeltaTime);

				longElapsedLogicTime = curTime;
			}

			if ((curTime - longElapsedDrawTime) >= _deltaDraw && mState == STATE_RUNNING)
			{
				_view.calcFPS();

				drawDeltaTime = (curTime - longElapsedDrawTime);


				_view.onDeltaDraw(drawDeltaTime);
				_view.paintCanvas(2);

				longElapsedDrawTime = curTime;
			}
		}
	}
}
