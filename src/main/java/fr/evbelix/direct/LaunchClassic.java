/*
 * Times Load.loadClassic, then prints the filled heap cache, the load time in milliseconds and the
 * JVM memory report from TraceMemory.
 */
package fr.evbelix.direct;

import fr.evbelix.direct.cache.MemoryCache;

import java.io.IOException;

public class LaunchClassic {

	public static void main(String[] args) throws InterruptedException, IOException, ClassNotFoundException
	{
		final int NANO_TO_MILLI = 1000000;
		//Temps de traitement
		long startTime = System.nanoTime();
		MemoryCache mc=Load.loadClassic();
		//Temps de traitement
		long estimatedTimeTraitement = System.nanoTime() - startTime;
		mc.print();
		System.out.println();
		System.out.println("Classic");
		// Integer division truncates: 1,999,999 ns shows as 1 ms.
		System.out.println("Temps de traitement (ms) : " + estimatedTimeTraitement/NANO_TO_MILLI);
		TraceMemory.trace();
	}
}
