/*
 * Times Load.loadDirectExternalizable, which fills a NativeMemoryCache with CommuneExternalizable
 * entries, then prints the cache, the load time in milliseconds and the JVM memory report before
 * freeing the buffer.
 */
package fr.evbelix.direct;

import fr.evbelix.direct.cache.NativeMemoryCache;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class LaunchDirectExternalizable {

	public static void main(String[] args) throws InterruptedException,
			IOException, ClassNotFoundException, NoSuchMethodException,
			SecurityException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {
		final int NANO_TO_MILLI = 1000000;
		// Temps de traitement
		long startTime = System.nanoTime();
		NativeMemoryCache nmch = Load.loadDirectExternalizable();
		// Temps de traitement
		long estimatedTimeTraitement = System.nanoTime() - startTime;
		nmch.print();
		System.out.println();
		System.out.println("Externalizable");
		System.out.println("Temps de traitement (ms) : "
				+ estimatedTimeTraitement / NANO_TO_MILLI);
		TraceMemory.trace();
		// Clear
		nmch.freeBuffer();

	}

}
