/*
 * Writes an int into one JNA native block through ByteBuffer views and into another through
 * Memory's own accessors, printing each value read back.
 */
package fr.evbelix.direct;

import com.sun.jna.Memory;

import java.io.IOException;
import java.nio.ByteBuffer;

public class JavaNativeAccess {

	public static void main(String[] args) throws InterruptedException, IOException, ClassNotFoundException
	{
		int value = 12345;
		int offset = 0;
		int size = 128;

		//memory with java class memory (JNA)
		Memory m  = new Memory(1024);
		ByteBuffer buff = m.getByteBuffer(0, size);

		// Offset becomes 128, so the second view starts just past the first and the two writes
		// never overlap.
		offset += size;

		buff.putInt(value);
		buff.flip();

		System.out.println(buff.getInt());

		ByteBuffer buff2 = m.getByteBuffer(offset, size);
		buff2.putInt(value+1);
		buff2.flip();

		System.out.println(buff2.getInt());

		//Clear
		m.clear();

		//memory with JNA
		Memory m2  = new Memory(1024);
		m2.setInt(offset, value);
		System.out.println(m2.getInt(offset));

		//Clear
		m2.clear();
	}
}
