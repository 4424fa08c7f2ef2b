/*
 * Runs the console programs with System.out redirected into a byte buffer and checks the captured
 * text: the three values from the native-access demo, the memory-mapped file echoing the CSV
 * without its header, and the trace's buffer pool section.
 */
package fr.evbelix.direct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The programs whose work is what they print.
 */
class ProgramsTest {

	interface Program {
		void run() throws Exception;
	}

	private static String printed(Program program) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			program.run();
		} finally {
			// Restoring the stream in finally puts the real output back even when the program
			// throws.
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	void javaNativeAccessReadsBackWhatItWrote() throws Exception {
		String out = printed(() -> JavaNativeAccess.main(new String[0]));
		assertEquals(List.of("12345", "12346", "12345"), out.lines().toList());
	}

	@Test
	void loadMemoryMappedFilePrintsEveryRowButTheHeader() throws Exception {
		List<String> rows = Files.readAllLines(Paths.get("bin/ressource/villes1000hab.csv"));
		List<String> out = printed(() -> LoadMemoryMappedFile.main(new String[0])).lines().toList();
		// With a header plus two rows, out[0..1] must equal those rows and out[3] must be
		// "MemoryMappedFile", while out[2] is not checked.
		assertEquals(rows.subList(1, rows.size()), out.subList(0, rows.size() - 1));
		assertEquals("MemoryMappedFile", out.get(rows.size()));
	}

	@Test
	void traceShowsTheDirectBufferPool() throws Exception {
		String out = printed(TraceMemory::trace);
		assertTrue(out.contains("----------Buffer Pool---------"));
		assertTrue(out.contains("TypeBufferPool: direct"));
	}
}
