/*
 * Lazily creates and hands out two process-wide executors, a cached pool and a single-thread pool,
 * each built on first request with locking on the class.
 */
package com.norvofen.union.extend.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description 工具类---线程
 */
public class FJThread {
	/** 缓存线程池 */
	public static ExecutorService cachedPool = null;
	/** 单线程线程池 */
	public static ExecutorService singlePool = null;
	
	/**
	 * 返回缓存线程池
	 */
	public static ExecutorService getCachedPool() {
		if (cachedPool == null) {
			synchronized (FJThread.class) {
				// The second null check inside the lock stops two threads that both saw null from
				// each building a pool.
				if (cachedPool == null) {
					cachedPool = Executors.newCachedThreadPool();
				}
			}
		}
		return cachedPool;
	}
	
	/**
	 * 获取单线程线程池
	 */
	public static ExecutorService getSinglePool() {
		if (singlePool == null) {
			synchronized (FJThread.class) {
				if (singlePool == null) {
					singlePool = Executors.newSingleThreadExecutor();
				}
			}
		}
		return singlePool;
	}
}
