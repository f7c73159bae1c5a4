// Stand-in for firebase-common's com.google.firebase.platforminfo.LibraryVersion (firebase-common is not
// served): a library's name and version.
package com.google.firebase.platforminfo;

/**
 * No getters, unlike firebase-common's.
 */
public final class LibraryVersion {
    private final String libraryName;
    private final String version;

    private LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }
}
