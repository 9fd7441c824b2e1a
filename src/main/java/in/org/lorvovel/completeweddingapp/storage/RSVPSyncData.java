/*
 * Declares no fields or methods, so its instances carry no data.
 */
package in.org.lorvovel.completeweddingapp.storage;

public class RSVPSyncData {
}
