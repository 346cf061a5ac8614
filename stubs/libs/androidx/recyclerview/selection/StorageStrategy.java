// Stand-in for androidx.recyclerview:recyclerview-selection (not served by any registry): the key
// type of a selection (the stand-in tracker keeps its selection in memory only).
package androidx.recyclerview.selection;

public final class StorageStrategy<K> {

    private StorageStrategy() {
    }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>();
    }
}
