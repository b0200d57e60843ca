/*
 * Holds nine optional fields, seven strings and two longs, plus two ti6 lists, and tracks which
 * fields are present as bits in zzb. Each setter stores its value and sets its bit. Each clear
 * method drops the bit and restores the DEFAULT_INSTANCE value. The has methods test the bit, so a
 * field set to its default value still reports present. The static block creates DEFAULT_INSTANCE
 * and registers it with hh6, and s returns the default, a new instance, a y4a builder or an sj6,
 * depending on its argument.
 */
package unnamed;

public final class NavigationRecord extends hh6
{
    private static final NavigationRecord DEFAULT_INSTANCE;
    /**
     * Presence bits are 0x1 name, 0x2 title, 0x4 description, 0x8 size, 0x10 path, 0x20 mimeType,
     * 0x40 label, 0x80 modifiedAt and 0x100 note.
     */
    private int zzb;
    private String zzd;
    private String zze;
    private String zzf;
    private long zzg;
    private String zzh;
    private String zzi;
    private String zzj;
    private long zzk;
    private String zzn;
    private ti6 zzl;
    private ti6 zzm;

    /**
     * Strings start empty, both lists start as the shared ti6.b, and zzb starts at 0, so a fresh
     * instance reports no field present.
     */
    public NavigationRecord() {
        this.zzm = ti6.b;
        this.zzl = ti6.b;
        this.zzd = "";
        this.zze = "";
        this.zzf = "";
        this.zzh = "";
        this.zzi = "";
        this.zzj = "";
        this.zzn = "";
    }

    public final void clearLabel() {
        // -65 is ~0x40, so only the label bit drops: zzb 0xC1 becomes 0x81.
        this.zzb &= -65;
        this.zzj = NavigationRecord.DEFAULT_INSTANCE.zzj;
    }

    public final void setModifiedAt(final long modifiedAt) {
        this.zzb |= 0x80;
        this.zzk = modifiedAt;
    }

    public final ti6 getTagsList() {
        ti6 tagsList = this.zzl;
        // When tagsList.a is false, the field is replaced by the result of tagsList.a() and
        // stored, so later calls return that stored list.
        if (!tagsList.a) {
            tagsList = tagsList.a();
            this.zzl = tagsList;
        }
        return tagsList;
    }

    public final ti6 getNotesList() {
        ti6 notesList = this.zzm;
        if (!notesList.a) {
            notesList = notesList.a();
            this.zzm = notesList;
        }
        return notesList;
    }

    public final void setNote(final String note) {
        this.zzb |= '\u0100';
        this.zzn = note;
    }

    public final void clearNote() {
        this.zzb &= -257;
        this.zzn = NavigationRecord.DEFAULT_INSTANCE.zzn;
    }

    public static y4a newBuilder() {
        // Builders come from j() on the default instance, cast to y4a.
        return (y4a)NavigationRecord.DEFAULT_INSTANCE.j();
    }

    public final boolean hasName() {
        return (this.zzb & 0x1) != 0x0;
    }

    public final String getName() {
        return this.zzd;
    }

    public final boolean hasTitle() {
        return (this.zzb & 0x2) != 0x0;
    }

    public final String getTitle() {
        return this.zze;
    }

    public final boolean hasDescription() {
        return (this.zzb & 0x4) != 0x0;
    }

    public final String getDescription() {
        return this.zzf;
    }

    public final boolean hasSize() {
        return (this.zzb & 0x8) != 0x0;
    }

    public final long getSize() {
        return this.zzg;
    }

    public final boolean hasPath() {
        return (this.zzb & 0x10) != 0x0;
    }

    public final String getPath() {
        return this.zzh;
    }

    public final boolean hasMimeType() {
        return (this.zzb & 0x20) != 0x0;
    }

    public final String getMimeType() {
        return this.zzi;
    }

    public final boolean hasLabel() {
        return (this.zzb & 0x40) != 0x0;
    }

    public final String getLabel() {
        return this.zzj;
    }

    public final boolean hasModifiedAt() {
        return (this.zzb & 0x80) != 0x0;
    }

    public final long getModifiedAt() {
        return this.zzk;
    }

    public final boolean hasNote() {
        return (this.zzb & 0x100) != 0x0;
    }

    public final String getNote() {
        return this.zzn;
    }

    public static NavigationRecord getDefaultInstance() {
        return NavigationRecord.DEFAULT_INSTANCE;
    }

    public final void setName(final String name) {
        this.zzb |= 0x1;
        this.zzd = name;
    }

    public final void clearName() {
        this.zzb &= -2;
        this.zzd = NavigationRecord.DEFAULT_INSTANCE.zzd;
    }

    public final void setTitle(final String title) {
        this.zzb |= 0x2;
        this.zze = title;
    }

    public final void clearTitle() {
        this.zzb &= -3;
        this.zze = NavigationRecord.DEFAULT_INSTANCE.zze;
    }

    public final void setDescription(final String description) {
        this.zzb |= 0x4;
        this.zzf = description;
    }

    @Override
    public final Object s(final int g) {
        // Cases are keyed by g - 1, so g = 4 reaches case 3 and yields a new empty instance; any g
        // without a case returns null.
        switch (g - 1) {
            case 2: {
                final el6 string = el6.STRING;
                return new sj6(NavigationRecord.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", "", "", "", "", new si6(string, string, ""), "", new si6(string, string, ""), "" });
            }
            case 5: {
                return NavigationRecord.DEFAULT_INSTANCE;
            }
            case 3: {
                return new NavigationRecord();
            }
            case 4: {
                return new y4a(NavigationRecord.DEFAULT_INSTANCE);
            }
            case 6: {
                return hh6.m(NavigationRecord.class);
            }
            default: {
                return null;
            }
        }
    }

    static {
        // Runs at class load, so getDefaultInstance and every clear method see a non-null default.
        DEFAULT_INSTANCE = new NavigationRecord();
        hh6.o(NavigationRecord.class, DEFAULT_INSTANCE);
    }

    public final void clearDescription() {
        this.zzb &= -5;
        this.zzf = NavigationRecord.DEFAULT_INSTANCE.zzf;
    }

    /**
     * Any long is stored as given, including negative values.
     */
    public final void setSize(final long size) {
        this.zzb |= 0x8;
        this.zzg = size;
    }

    public final void setPath(final String path) {
        this.zzb |= 0x10;
        this.zzh = path;
    }

    public final void clearPath() {
        this.zzb &= -17;
        this.zzh = NavigationRecord.DEFAULT_INSTANCE.zzh;
    }

    public final void setMimeType(final String mimeType) {
        this.zzb |= 0x20;
        this.zzi = mimeType;
    }

    public final void clearMimeType() {
        this.zzb &= -33;
        this.zzi = NavigationRecord.DEFAULT_INSTANCE.zzi;
    }

    public final void setLabel(final String label) {
        this.zzb |= 0x40;
        this.zzj = label;
    }
}
