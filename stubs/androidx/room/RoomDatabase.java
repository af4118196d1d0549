/*
 * Stand-in for androidx.room.RoomDatabase (Room is not served): the base class a Room database
 * extends; the subclass declares its DAO getters.
 */
package androidx.room;

public abstract class RoomDatabase {
    public RoomDatabase() {
    }
}
