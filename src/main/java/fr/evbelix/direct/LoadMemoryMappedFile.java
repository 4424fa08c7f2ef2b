/*
 * Reads the town file through a read-only memory-mapped buffer, rebuilding lines byte by byte and
 * printing every line after the header, then reports the elapsed milliseconds and JVM memory
 * usage. Unlike the Load-based launchers, the timing here includes the printing.
 */
package fr.evbelix.direct;

import com.sun.xml.ws.util.ByteArrayBuffer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class LoadMemoryMappedFile {

	private static int NANO_TO_MILLI=1000000;
	
	public static void main(String[] args) throws InterruptedException, IOException, ClassNotFoundException
	{	
		Boolean firstLine=false;
		String path="bin/ressource/villes1000hab.csv";

		try{
			//ouverture MemoryMappedFile
			long startTime = System.nanoTime();
			File file = new File(path);
			FileChannel roChannel = new RandomAccessFile(file, "r").getChannel();
			MappedByteBuffer mbb = roChannel.map(FileChannel.MapMode.READ_ONLY, 0, (int) roChannel.size());
			
			ByteArrayBuffer bits = new ByteArrayBuffer();
			while(mbb.hasRemaining()) 
			{
				byte b = mbb.get(); 
				if('\n' == b || '\r' == b){ 
					// The first terminator only marks the header as consumed; its bytes are
					// discarded with the buffer.
					if (!firstLine)
					{
						firstLine=true;
					}
					else
					{
						System.out.println(bits.toString());
					}
					bits = new ByteArrayBuffer(); 
				}
				else
				{
					bits.write(b); 	
				}
			}
			//Temps de traitement
			long estimatedTimeTraitement = System.nanoTime() - startTime;		
			System.out.println("");
			System.out.println("MemoryMappedFile");
			System.out.println("Temps de traitement (ms) : " + estimatedTimeTraitement/NANO_TO_MILLI);
			roChannel.close();
			// clear only resets position and limit; it does not unmap the file.
			mbb.clear();
			TraceMemory.trace();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
