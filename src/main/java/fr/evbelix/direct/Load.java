/*
 * Parses the semicolon-separated town file into one of three cache types, with one loader per
 * storage strategy. Every loader follows the same steps: open the file at a path relative to the
 * working directory, discard the header row, split each remaining row on ';', convert the columns
 * and put a domain object into the cache keyed by its code. Any failure while opening, reading or
 * parsing, including a missing file, is caught and rethrown as IllegalStateException, so the
 * declared FileNotFoundException never escapes.
 */
package fr.evbelix.direct;

import fr.evbelix.direct.cache.MemoryCache;
import fr.evbelix.direct.cache.NativeMemoryCache;
import fr.evbelix.direct.cache.NativeMemoryCacheUnSafe;
import fr.evbelix.direct.domain.Commune;
import fr.evbelix.direct.domain.CommuneExternalizable;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class Load {

	/**
	 * Relative to the process working directory, so the launchers must run from the directory that
	 * holds bin.
	 */
	private static String path = "bin/ressource/villes1000hab.csv";
	
	public static MemoryCache loadClassic() throws FileNotFoundException {

		MemoryCache mc = new MemoryCache();
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));

			String ligne;
			// skip the header line
			ligne = br.readLine();
			while ((ligne = br.readLine()) != null) {
				// Columns: 0 code, 1 name, 2 latitude, 3 longitude, 4 country, 5 region, 6
				// administrative code, 7 population, optional 8 time zone. A row with fewer than
				// eight fields throws ArrayIndexOutOfBoundsException, which the catch turns into
				// IllegalStateException.
				String[] s = ligne.split(";");
				long codeCommune = Long.parseLong(s[0]);
				String nomCommune = s[1];
				double latitude = Double.parseDouble(s[2]);
				double longitude = Double.parseDouble(s[3]);
				String codePays = s[4];
				String codeRegion = s[5];
				String codeAdministratif = s[6];
				int population = Integer.parseInt(s[7]);
				String timeZone=null;
				// split drops trailing empty strings, so a row ending in ';' with no zone yields 8
				// fields and timeZone stays null.
				if(s.length>8)
				{
					timeZone=s[8];
				}
				mc.put(codeCommune, new Commune(codeCommune, nomCommune,
						latitude, longitude, codePays, codeRegion,
						codeAdministratif, population, timeZone));
			}
			br.close();
			return mc;
		} catch (Exception e) {
			// Wrapping in an unchecked exception lets one catch cover IO, NumberFormatException
			// and index errors alike.
			throw new IllegalStateException(e);
		}

	}

	/**
	 * Same parsing as loadClassic; only the target cache type differs.
	 */
	public static NativeMemoryCacheUnSafe loadUnsafe() throws FileNotFoundException {

		NativeMemoryCacheUnSafe mcu = new NativeMemoryCacheUnSafe();
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));

			String ligne;
			// skip the header line
			ligne = br.readLine();
			while ((ligne = br.readLine()) != null) {
				String[] s = ligne.split(";");
				long codeCommune = Long.parseLong(s[0]);
				String nomCommune = s[1];
				double latitude = Double.parseDouble(s[2]);
				double longitude = Double.parseDouble(s[3]);
				String codePays = s[4];
				String codeRegion = s[5];
				String codeAdministratif = s[6];
				int population = Integer.parseInt(s[7]);
				String timeZone=null;
				if(s.length>8)
				{
					timeZone=s[8];
				}
				mcu.put(codeCommune, new Commune(codeCommune, nomCommune,
						latitude, longitude, codePays, codeRegion,
						codeAdministratif, population, timeZone));

			}
			br.close();
			return mcu;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}

	}

	/**
	 * Same parsing as loadClassic, storing Commune objects in a NativeMemoryCache.
	 */
	public static NativeMemoryCache loadDirect() throws FileNotFoundException {

		NativeMemoryCache nmc = new NativeMemoryCache();
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));

			String ligne;
			// skip the header line
			ligne = br.readLine();
			while ((ligne = br.readLine()) != null) {
				String[] s = ligne.split(";");
				long codeCommune = Long.parseLong(s[0]);
				String nomCommune = s[1];
				double latitude = Double.parseDouble(s[2]);
				double longitude = Double.parseDouble(s[3]);
				String codePays = s[4];
				String codeRegion = s[5];
				String codeAdministratif = s[6];
				int population = Integer.parseInt(s[7]);
				String timeZone=null;
				if(s.length>8)
				{
					timeZone=s[8];
				}
				nmc.put(codeCommune, new Commune(codeCommune, nomCommune,
						latitude, longitude, codePays, codeRegion,
						codeAdministratif, population, timeZone));

			}
			br.close();
			return nmc;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}

	}

	/**
	 * Same parsing as loadDirect, but stores CommuneExternalizable objects, so NativeMemoryCache
	 * receives a different entry type.
	 */
	public static NativeMemoryCache loadDirectExternalizable() throws FileNotFoundException {

		NativeMemoryCache nmch = new NativeMemoryCache();
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));

			String ligne;
			// skip the header line
			ligne = br.readLine();
			while ((ligne = br.readLine()) != null) {
				String[] s = ligne.split(";");
				long codeCommune = Long.parseLong(s[0]);
				String nomCommune = s[1];
				double latitude = Double.parseDouble(s[2]);
				double longitude = Double.parseDouble(s[3]);
				String codePays = s[4];
				String codeRegion = s[5];
				String codeAdministratif = s[6];
				int population = Integer.parseInt(s[7]);
				String timeZone=null;
				if(s.length>8)
				{
					timeZone=s[8];
				}
				nmch.put(codeCommune, new CommuneExternalizable(codeCommune,
						nomCommune, latitude, longitude, codePays, codeRegion,
						codeAdministratif, population, timeZone));

			}
			br.close();
			return nmch;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}

	}
}
