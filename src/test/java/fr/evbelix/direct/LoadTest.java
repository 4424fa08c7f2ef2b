/*
 * Runs each of Load's four loaders on the shipped city CSV and checks that Paris (code 75056) and
 * Bordeaux (code 33063) come back with the expected fields, comparing either the toString form or
 * each getter. The two native caches are read back and then freed, and directMemoryUsed samples
 * the JVM's "direct" buffer pool so the direct-cache test can see the memory taken by loading and
 * returned by freeBuffer.
 */
package fr.evbelix.direct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.evbelix.direct.cache.MemoryCache;
import fr.evbelix.direct.cache.NativeMemoryCache;
import fr.evbelix.direct.cache.NativeMemoryCacheUnSafe;
import fr.evbelix.direct.domain.Commune;
import fr.evbelix.direct.domain.CommuneExternalizable;

import java.lang.management.BufferPoolMXBean;
import java.lang.management.ManagementFactory;

import org.junit.jupiter.api.Test;

/**
 * The four loaders on the shipped file bin/ressource/villes1000hab.csv.
 */
class LoadTest {

	private static final String PARIS = "Commune [nom=Paris, latitude=48.8566, longitude=2.3522, Pays=FR, population=2133111, timeZone=Europe/Paris]";
	/**
	 * The expected Bordeaux text carries timeZone=null, the same null the externalizable test
	 * checks with assertNull.
	 */
	private static final String BORDEAUX = "Commune [nom=Bordeaux, latitude=44.8378, longitude=-0.5792, Pays=FR, population=261804, timeZone=null]";

	@Test
	void loadClassicKeepsEachCommuneUnderItsCode() throws Exception {
		MemoryCache mc = Load.loadClassic();
		assertEquals(PARIS, mc.get(75056L).toString());
		assertEquals(BORDEAUX, mc.get(33063L).toString());
	}

	@Test
	void loadUnsafeReadsCommunesBackFromNativeMemory() throws Exception {
		NativeMemoryCacheUnSafe nmcu = Load.loadUnsafe();
		assertEquals(PARIS, nmcu.get(75056L).toString());
		assertEquals(BORDEAUX, nmcu.get(33063L).toString());
		nmcu.freeBuffer();
	}

	@Test
	void unsafeCacheCopiesOutOfTheHeapAnswersNullWhenAbsentAndFreesOnce() throws Exception {
		// Requires four things of the unsafe cache: get returns a fresh copy rather than the
		// stored instance, get gives null for an absent key, a second freeBuffer is tolerated, and
		// get gives null once the cache is freed.
		NativeMemoryCacheUnSafe nmcu = Load.loadUnsafe();
		Commune paris = new Commune(75056L, "Paris", 48.8566, 2.3522, "FR", "11", "75", 2133111, "Europe/Paris");
		nmcu.put(75056L, paris);
		assertNotSame(paris, nmcu.get(75056L));
		assertEquals(PARIS, nmcu.get(75056L).toString());
		assertNull(nmcu.get(1L));
		nmcu.freeBuffer();
		nmcu.freeBuffer();
		assertNull(nmcu.get(75056L));
	}

	@Test
	void loadDirectDeserializesAndFreeBufferReleasesDirectMemory() throws Exception {
		long before = directMemoryUsed();
		NativeMemoryCache nmc = Load.loadDirect();
		// The difference counts only the direct memory taken while loading, and after freeBuffer
		// the pool must return to exactly its earlier total, so every buffer has to be released at
		// once rather than left to garbage collection.
		long held = directMemoryUsed() - before;
		assertEquals(PARIS, nmc.get(75056L).toString());
		assertTrue(held > 0);
		nmc.freeBuffer();
		assertEquals(before, directMemoryUsed());
	}

	@Test
	void loadDirectExternalizableReadsEveryField() throws Exception {
		CommuneExternalizable c = (CommuneExternalizable) Load.loadDirectExternalizable().get(33063L);
		assertEquals(33063L, c.getCodeCommune());
		assertEquals("Bordeaux", c.getNomCommune());
		assertEquals(44.8378, c.getLatitude());
		assertEquals(-0.5792, c.getLongitude());
		assertEquals("FR", c.getCodePays());
		assertEquals("75", c.getCodeRegion());
		assertEquals("33", c.getCodeAdministratif());
		assertEquals(261804, c.getPopulation());
		assertNull(c.getTimeZone());
	}

	private static long directMemoryUsed() {
		for (BufferPoolMXBean pool : ManagementFactory.getPlatformMXBeans(BufferPoolMXBean.class)) {
			if (pool.getName().equals("direct")) {
				return pool.getMemoryUsed();
			}
		}
		throw new IllegalStateException("no direct buffer pool");
	}
}
