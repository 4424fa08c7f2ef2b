/*
 * Times Load.loadUnsafe, prints the NativeMemoryCacheUnSafe contents and the load time in
 * milliseconds, then frees its buffer before printing the JVM memory report.
 */
package fr.evbelix.direct;

import fr.evbelix.direct.cache.NativeMemoryCacheUnSafe;

import java.io.IOException;

public class LaunchDirectUnsafe {

	public static void main(String[] args) throws InterruptedException, IOException, ClassNotFoundException,
			SecurityException, IllegalArgumentException, NoSuchFieldException, IllegalAccessException
	{
		final int NANO_TO_MILLI = 1000000;
		//Temps de traitement
		long startTime = System.nanoTime();
		NativeMemoryCacheUnSafe nmcu = Load.loadUnsafe();
		//Temps de traitement
		long estimatedTimeTraitement = System.nanoTime() - startTime;
		nmcu.print();
		System.out.println();
		System.out.println("Unsafe");
		System.out.println("Temps de traitement (ms) : " + estimatedTimeTraitement/NANO_TO_MILLI);
		//Clear
		nmcu.freeBuffer();
		// Unlike the other launchers, the report is printed after freeBuffer rather than before
		// it.
		TraceMemory.trace();
	}
}
