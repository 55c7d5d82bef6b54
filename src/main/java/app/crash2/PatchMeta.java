package app.crash2;

/**
 * Plain mutable holder with public fields and no validation.
 */
public class PatchMeta {
    public String patchName;
    public boolean enabled;
    public long timestamp;
}
