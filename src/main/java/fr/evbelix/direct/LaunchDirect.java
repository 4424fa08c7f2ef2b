/*
 * Times Load.loadDirect, prints the NativeMemoryCache contents, the load time in milliseconds and
 * the JVM memory report, then releases the cache's buffer.
 */
package fr.evbelix.direct;

import fr.evbelix.direct.cache.NativeMemoryCache;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class LaunchDirect {

	public static void main(String[] args) throws InterruptedException,
			IOException, ClassNotFoundException, SecurityException,
			IllegalArgumentException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {
		final int NANO_TO_MILLI = 1000000;
		// Temps de traitement
		long startTime = System.nanoTime();
		NativeMemoryCache nmc = Load.loadDirect();
		// Temps de traitement
		long estimatedTimeTraitement = System.nanoTime() - startTime;
		nmc.print();
		System.out.println();
		System.out.println("Direct");
		System.out.println("Temps de traitement (ms) : "
				+ estimatedTimeTraitement / NANO_TO_MILLI);
		TraceMemory.trace();
		// Clear
		nmc.freeBuffer();

	}

}
