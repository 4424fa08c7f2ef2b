/*
 * Holds one city's codes, name, coordinates, population and time zone, set once by the
 * constructor, and is Serializable so the caches can turn it into bytes and back.
 */
package fr.evbelix.direct.domain;

import java.io.Serializable;

/**
 * Represent some information about a city.
 */
public class Commune implements Serializable {

    /**
     * A fixed serialVersionUID keeps bytes written earlier readable after a compatible recompile
     * of the class.
     */
    private static final long serialVersionUID = 4093627814539624310L;

    private long codeCommune;

    private String nomCommune;

    private double latitude;

    private double longitude;

    private String codePays;

    private String codeRegion;

    private String codeAdministratif;

    private int population;

    private String timeZone;

    public Commune(long codeCommune, String nomCommune, double latitude,
            double longitude, String codePays, String codeRegion, String codeAdministratif,
            int population, String timeZone) {
        this.codeCommune = codeCommune;
        this.nomCommune = nomCommune;
        this.latitude = latitude;
        this.longitude = longitude;
        this.codePays = codePays;
        this.codeRegion = codeRegion;
        this.codeAdministratif = codeAdministratif;
        this.population = population;
        this.timeZone = timeZone;
    }

    @Override
    public String toString() {
        // Leaves out codeCommune, codeRegion and codeAdministratif, and a null timeZone prints as
        // "null", which the tests compare against.
        return "Commune [nom=" + nomCommune + ", latitude=" + latitude + ", longitude=" + longitude
                + ", Pays=" + codePays + ", population=" + population + ", timeZone=" + timeZone
                + "]";
    }
}
