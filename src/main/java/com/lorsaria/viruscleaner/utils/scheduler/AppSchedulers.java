/*
 * Creates two separate cached thread pools when the class loads and wraps each as an RxJava
 * scheduler, so IO and background work never share threads.
 */
package com.lorsaria.viruscleaner.utils.scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.schedulers.Schedulers;

public class AppSchedulers implements SchedulerProvider {

    public static Executor ioExecutor = Executors.newCachedThreadPool();
    public static rx.Scheduler IO_SCHEDULER = Schedulers.from(ioExecutor);

    public static Executor backgroundExecutor = Executors.newCachedThreadPool();
    public static rx.Scheduler BACKGROUND_SCHEDULER = Schedulers.from(backgroundExecutor);
}
