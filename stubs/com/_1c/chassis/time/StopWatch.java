/*
 * Stand-in for 1C's chassis library (com._1c.chassis.time), which no public registry serves.
 * Measures elapsed time in milliseconds.
 */
package com._1c.chassis.time;

import com.google.common.base.Preconditions;

/**
 * Simple stop watch measuring elapsed milliseconds.
 */
public final class StopWatch
{
    private long startNanos = -1;

    private StopWatch()
    {
    }

    /**
     * @return new stop watch counting milliseconds, not started
     */
    public static StopWatch newMillisInstance()
    {
        return new StopWatch();
    }

    /**
     * Starts the measurement.
     */
    public void start()
    {
        startNanos = System.nanoTime();
    }

    /**
     * Stops the measurement.
     *
     * @return milliseconds elapsed since {@link #start()}
     */
    public long stop()
    {
        Preconditions.checkState(startNanos >= 0, "StopWatch is not started");
        return (System.nanoTime() - startNanos) / 1_000_000;
    }
}
