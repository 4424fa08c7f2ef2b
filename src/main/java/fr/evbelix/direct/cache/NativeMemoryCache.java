/*
 * Keeps objects outside the Java heap: put serializes each value and copies the bytes into a
 * direct ByteBuffer of exactly that size, mapped by key, and get copies them back and deserializes
 * a new object on each call. print goes through get for every entry, and freeBuffer releases each
 * buffer's native memory through its cleaner, reached by reflection.
 */
package fr.evbelix.direct.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * No Java Heap Cache Memory.
 * key: Object
 * Value: objet serialise dans un ByteBuffer direct, hors du heap Java.
 */
public class NativeMemoryCache {

	private Map<Object, ByteBuffer> data;

	public NativeMemoryCache() {
		data = new HashMap<Object, ByteBuffer>();
	}

	public void put(Object key, Object object) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(object);
		oos.close();
		byte[] bytes = bos.toByteArray();
		//copy de memoire hors du heap
		ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
		buffer.put(bytes);
		data.put(key, buffer);
	}

	public Object get(Object key) throws ClassNotFoundException, IOException {
		ByteBuffer buffer = data.get(key);
		// An absent key gives a null buffer, so capacity() throws NullPointerException.
		byte[] bytes = new byte[buffer.capacity()];
		// put leaves the buffer's position at its end, so reading starts from a duplicate whose
		// cleared position is at byte 0, without moving the stored buffer's own position.
		buffer.duplicate().clear().get(bytes);
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
		return ois.readObject();
	}

	public void print() throws ClassNotFoundException, IOException {
		Map.Entry<Object, ByteBuffer> e;
		for(Iterator<Map.Entry<Object, ByteBuffer>> it = data.entrySet().iterator(); it.hasNext();) {
			e = it.next();
			System.out.println(get(e.getKey()));
		}
	}

	/**
	 * Libere tout de suite la memoire de chaque buffer par son cleaner
	 */
	public void freeBuffer() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		for (ByteBuffer buffer : data.values()) {
			Method cleanerMethod = buffer.getClass().getMethod("cleaner");
			// setAccessible lets the cleaner be called even though the buffer's runtime class is
			// not public.
			cleanerMethod.setAccessible(true);
			Object cleaner = cleanerMethod.invoke(buffer);
			Method cleanMethod = cleaner.getClass().getMethod("clean");
			cleanMethod.setAccessible(true);
			cleanMethod.invoke(cleaner);
		}
	}
}
