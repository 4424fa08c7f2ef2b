/*
 * Holds one city's code, name, coordinates, country, region and administrative codes, population
 * and time zone, with plain getters and setters. It controls its own serialized form:
 * writeExternal emits the fields in a fixed order and types, and readExternal rebuilds them from a
 * stream in exactly that order, so both methods must change together.
 */
package fr.evbelix.direct.domain;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Represent some information about a city.
 */
public class CommuneExternalizable implements Externalizable {

    /**
     * Java serialization still compares this value with the one recorded in a stream, so changing
     * it makes earlier streams unreadable.
     */
    private static final long serialVersionUID = 6469735582122573697L;

    private long codeCommune;

    private String nomCommune;

    private double latitude;

    private double longitude;

    private String codePays;

    private String codeRegion;

    private String codeAdministratif;

    private int population;

    private String timeZone;

    public CommuneExternalizable(long codeCommune, String nomCommune, double latitude,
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

    /**
     * Deserialization of an Externalizable first creates the object through this public no-arg
     * constructor, then calls readExternal; without it, reading fails with InvalidClassException.
     */
    public CommuneExternalizable() {
    }
    @Override
    public String toString() {
        // Leaves out codeCommune, codeRegion and codeAdministratif.
        return "Commune [nom=" + nomCommune + ", latitude=" + latitude + ", longitude=" + longitude
                + ", Pays=" + codePays + ", population=" + population + ", timeZone=" + timeZone
                + "]";
    }
    
    
    public long getCodeCommune() {
        return codeCommune;
    }
    public void setCodeCommune(long codeCommune) {
        this.codeCommune = codeCommune;
    }
    public String getNomCommune() {
        return nomCommune;
    }
    public void setNomCommune(String nomCommune) {
        this.nomCommune = nomCommune;
    }
    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public String getCodePays() {
        return codePays;
    }
    public void setCodePays(String codePays) {
        this.codePays = codePays;
    }
    public String getCodeRegion() {
        return codeRegion;
    }
    public void setCodeRegion(String codeRegion) {
        this.codeRegion = codeRegion;
    }
    public String getCodeAdministratif() {
        return codeAdministratif;
    }
    public void setCodeAdministratif(String codeAdministratif) {
        this.codeAdministratif = codeAdministratif;
    }
    public int getPopulation() {
        return population;
    }
    public void setPopulation(int population) {
        this.population = population;
    }
    public String getTimeZone() {
        return timeZone;
    }
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
    /**
     * The order is long, String, double, double, String, String, String, int, String. Strings go
     * through writeObject, so null is kept, and a repeated String instance is written as a
     * back-reference.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeLong(codeCommune);
        out.writeObject(nomCommune);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeObject(codePays);
        out.writeObject(codeRegion);
        out.writeObject(codeAdministratif);
        out.writeInt(population);
        out.writeObject(timeZone);
        
    }
    /**
     * Must read the same types in the same order as writeExternal. Any mismatch shifts every later
     * field or breaks the String casts with ClassCastException.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.codeCommune =in.readLong();
        this.nomCommune =(String)in.readObject();
        this.latitude =in.readDouble();
        this.longitude =in.readDouble();
        this.codePays =(String)in.readObject();
        this.codeRegion =(String)in.readObject();
        this.codeAdministratif =(String)in.readObject();
        this.population =in.readInt();
        this.timeZone =(String)in.readObject();
    }

    
    
   
}
