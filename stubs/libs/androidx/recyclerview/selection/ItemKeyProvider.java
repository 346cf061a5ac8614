// Stand-in for androidx.recyclerview:recyclerview-selection (not served by any registry): maps
// adapter positions to selection keys and back.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {

    public static final int SCOPE_CACHED = 1;

    /** Only cached scope is offered: keys are asked of the provider whenever needed. */
    protected ItemKeyProvider(int scope) {
    }

    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
