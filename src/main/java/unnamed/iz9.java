/*
 * Builds and caches one schema object per message class. For a jy9 subclass it fetches the class's
 * message info and either wraps the default instance in fz9, or parses the info's encoded string
 * into a flat int table of three ints per field plus side arrays and builds an ez9 from them.
 * Field names in the info's object array are resolved to Field objects and then to Unsafe offsets,
 * which are packed into the table. Results go into a ConcurrentHashMap through putIfAbsent, so
 * every caller for one type gets the single stored instance.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

public final class iz9 {
    /**
     * Shared instance; the cache below lives on it.
     */
    public static final iz9 b = new iz9();
    /**
     * Maps each Class to its built schema; it is read without locking and filled only through
     * putIfAbsent.
     */
    public final ConcurrentHashMap a = new ConcurrentHashMap<>();

    /**
     * On unreadable message info, a missing Unsafe or a type that does not extend jy9, an error
     * helper is called and then null is returned.
     */
    public final oz9 a(Class type) {
        ConcurrentHashMap cache = this.a;
        // A hit skips all parsing; on a miss several threads may build at once, and putIfAbsent
        // settles which result is kept.
        Object cached = cache.get(type);
        if (cached == null) {
            ck9 extension = bh6.f;
            int platform = mx9.a;
            // Types outside jy9 skip all of this and are rejected at the end of the method.
            if (jy9.class.isAssignableFrom(type)) {
                kz9 messageInfo;
                try {
                    // u(3, null) on the default instance yields the kz9 info; any exception goes
                    // to y33.n and the method returns null.
                    messageInfo = (kz9) jy9.r(type.asSubclass(jy9.class)).u(3, null);
                } catch (Exception e) {
                    y33.n("Unable to get message info for ".concat(type.getName()), e);
                    return null;
                }
                // When bit value 2 of d is set the info string is not parsed at all and fz9 simply
                // wraps the default instance.
                int setFlag = messageInfo.d & 2;
                int oneofCount = 0;
                oz9 schema;
                if (setFlag == 2) {
                    kx9 defaultInstance = messageInfo.a;
                    schema = new fz9(defaultInstance);
                } else {
                    // a() - 1 != 1 holds for every a() except 2, so only a() == 2 drops the
                    // extension object.
                    ck9 schemaExtension = messageInfo.a() - 1 != 1 ? extension : null;
                    // Every offset below comes from Unsafe.objectFieldOffset, so without Unsafe no
                    // table can be built.
                    Unsafe unsafe = ez9.k;
                    if (unsafe == null) {
                        cn0.f("Lite gencode is primarily intended for Android use and uses sun.misc.Unsafe which is not available in the current environment. To run in this environment, you may need to switch to standard gencode.");
                        return null;
                    }
                    if (!(messageInfo instanceof kz9)) {
                        gj4.k();
                        return null;
                    }
                    // Values in the info string are varints: each char holds 13 bits, chars >= 0xD800 continue the value.
                    String info = messageInfo.b;
                    int length = info.length();
                    int start;
                    // Skip the leading flags value
                    if (info.charAt(0) >= '\ud800') {
                        int index = 1;
                        while (true) {
                            start = index + 1;
                            if (info.charAt(index) < '\ud800') {
                                break;
                            }
                            index = start;
                        }
                    } else {
                        start = 1;
                    }
                    // Reads the field count. As in every read below, a char at or above 55296
                    // (0xD800) starts a multi-char value: chars 0xE005 then 3 give 5 | 3 << 13 =
                    // 24581, since 0xE005 & 0x1fff is 5.
                    int cursor = start + 1;
                    int fieldCount = info.charAt(start);
                    if (fieldCount >= 55296) {
                        int value = fieldCount & 0x1fff;
                        int shift = 13;
                        int next;
                        char ch;
                        while (true) {
                            next = cursor + 1;
                            ch = info.charAt(cursor);
                            if (ch < '\ud800') {
                                break;
                            }
                            value |= (ch & 0x1fff) << shift;
                            shift += 13;
                            cursor = next;
                        }
                        // The closing char, below 0xD800, is added unmasked at the current shift.
                        fieldCount = value | ch << shift;
                        cursor = next;
                    }
                    int mapFieldCount;
                    int minFieldNumber;
                    int maxFieldNumber;
                    int entryCount;
                    int objectIndex;
                    int[] intArray;
                    int checkInitializedCount;
                    // With no fields the shared ez9.j array and zero counts are used; entryCount
                    // stays 0, so the buffers below are empty and no records are expected.
                    if (fieldCount == 0) {
                        intArray = ez9.j;
                        mapFieldCount = 0;
                        checkInitializedCount = 0;
                        minFieldNumber = 0;
                        maxFieldNumber = 0;
                        entryCount = 0;
                        objectIndex = 0;
                    } else {
                        // The header then holds, in order, oneof count, has-bits count, min and
                        // max field number, entry count, map field count, one skipped value and
                        // the check-initialized count.
                        int oneofPos = cursor + 1;
                        oneofCount = info.charAt(cursor);
                        if (oneofCount >= 55296) {
                            int value = oneofCount & 0x1fff;
                            int shift = 13;
                            int next;
                            char ch;
                            while (true) {
                                next = oneofPos + 1;
                                ch = info.charAt(oneofPos);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                oneofPos = next;
                            }
                            oneofCount = value | ch << shift;
                            oneofPos = next;
                        }
                        int hasBitsPos = oneofPos + 1;
                        int hasBitsCount = info.charAt(oneofPos);
                        if (hasBitsCount >= 55296) {
                            int value = hasBitsCount & 0x1fff;
                            int shift = 13;
                            int next;
                            char ch;
                            while (true) {
                                next = hasBitsPos + 1;
                                ch = info.charAt(hasBitsPos);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                hasBitsPos = next;
                            }
                            hasBitsCount = value | ch << shift;
                            hasBitsPos = next;
                        }
                        int minPos = hasBitsPos + 1;
                        minFieldNumber = info.charAt(hasBitsPos);
                        if (minFieldNumber >= 55296) {
                            int value = minFieldNumber & 0x1fff;
                            int shift = 13;
                            int next;
                            char ch;
                            while (true) {
                                next = minPos + 1;
                                ch = info.charAt(minPos);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                minPos = next;
                            }
                            minFieldNumber = value | ch << shift;
                            minPos = next;
                        }
                        int maxPos = minPos + 1;
                        maxFieldNumber = info.charAt(minPos);
                        if (maxFieldNumber >= 55296) {
                            int value = maxFieldNumber & 0x1fff;
                            int shift = 13;
                            int next;
                            char ch;
                            while (true) {
                                next = maxPos + 1;
                                ch = info.charAt(maxPos);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                maxPos = next;
                            }
                            maxFieldNumber = value | ch << shift;
                            maxPos = next;
                        }
                        int entriesPos = maxPos + 1;
                        entryCount = info.charAt(maxPos);
                        int afterEntries;
                        if (entryCount >= 55296) {
                            int value = entryCount & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                afterEntries = entriesPos + 1;
                                ch = info.charAt(entriesPos);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                entriesPos = afterEntries;
                            }
                            entryCount = value | ch << shift;
                        } else {
                            afterEntries = entriesPos;
                        }
                        int mapPos = afterEntries + 1;
                        mapFieldCount = info.charAt(afterEntries);
                        int afterMap;
                        if (mapFieldCount >= 55296) {
                            int value = mapFieldCount & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                afterMap = mapPos + 1;
                                ch = info.charAt(mapPos);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                mapPos = afterMap;
                            }
                            mapFieldCount = value | ch << shift;
                        } else {
                            afterMap = mapPos;
                        }
                        int skipPos = afterMap + 1;
                        // The next value is not used here and is skipped
                        if (info.charAt(afterMap) >= '\ud800') {
                            int skipIndex;
                            do {
                                skipIndex = skipPos;
                                skipPos = skipIndex + 1;
                            } while (info.charAt(skipIndex) >= '\ud800');
                        }
                        cursor = skipPos + 1;
                        checkInitializedCount = info.charAt(skipPos);
                        if (checkInitializedCount >= 55296) {
                            int value = checkInitializedCount & 0x1fff;
                            int shift = 13;
                            int next;
                            char ch;
                            while (true) {
                                next = cursor + 1;
                                ch = info.charAt(cursor);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                cursor = next;
                            }
                            checkInitializedCount = value | ch << shift;
                            cursor = next;
                        }
                        // The object array starts with two slots per oneof (value field, then case
                        // field) and one per has-bits word, so per-field entries follow them; 2
                        // oneofs and 3 has-bits words put the first field object at index 7.
                        objectIndex = oneofCount + oneofCount + hasBitsCount;
                        // intArray stores bufferIndex values in three regions: check-initialized
                        // entries first, then map entries, then one entry per oneof whose field is
                        // first resolved here.
                        intArray = new int[checkInitializedCount + mapFieldCount + oneofCount];
                    }
                    Object[] objects = messageInfo.c;
                    Class messageClass = messageInfo.a.getClass();
                    // Three ints per entry (field number, packed type and offset, packed presence)
                    // and two object slots per entry; the string must hold exactly entryCount
                    // records for these arrays to fit.
                    int[] buffer = new int[entryCount * 3];
                    Object[] fieldObjects = new Object[entryCount + entryCount];
                    int oneofIndex;
                    // mapIndex starts after the check-initialized region and oneofIndex after the
                    // map region; checkAndMapCount passes that second boundary to ez9.
                    int checkAndMapCount = oneofIndex = mapFieldCount + checkInitializedCount;
                    int mapIndex = checkInitializedCount;
                    int bufferIndex = 0;
                    int checkInitIndex = 0;
                    // Each pass reads one record, namely field number, type flags and extra values
                    // that depend on the type, and writes one three-int entry at bufferIndex.
                    while (cursor < length) {
                        int fieldPos = cursor + 1;
                        int fieldNumber = info.charAt(cursor);
                        int afterNumber;
                        if (fieldNumber >= 55296) {
                            int value = fieldNumber & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                afterNumber = fieldPos + 1;
                                ch = info.charAt(fieldPos);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                fieldPos = afterNumber;
                            }
                            fieldNumber = value | ch << shift;
                        } else {
                            afterNumber = fieldPos;
                        }
                        int typePos = afterNumber + 1;
                        int typeFlags = info.charAt(afterNumber);
                        int afterType;
                        if (typeFlags >= 55296) {
                            int value = typeFlags & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                afterType = typePos + 1;
                                ch = info.charAt(typePos);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                                typePos = afterType;
                            }
                            typeFlags = value | ch << shift;
                        } else {
                            afterType = typePos;
                        }
                        // Flag 0x400 records this entry in the check-initialized region.
                        if ((typeFlags & 0x400) != 0) {
                            intArray[checkInitIndex] = bufferIndex;
                            checkInitIndex++;
                        }
                        // The low eight bits give the field type, later packed into bits 20 to 27;
                        // 0x800 is carried into bit 31.
                        int fieldType = typeFlags & 0xff;
                        int strictFlag = typeFlags & 0x800;
                        int presenceOffset;
                        int fieldOffset;
                        int presenceShift;
                        // Types 51 and above take the oneof path: the next value is the oneof
                        // number n, and the value and case fields come from slots 2n and 2n + 1.
                        if (fieldType >= 51) {
                            int oneofNumber = info.charAt(afterType);
                            int oneofPos = afterType + 1;
                            if (oneofNumber >= 55296) {
                                int value = oneofNumber & 0x1fff;
                                int shift = 13;
                                char ch;
                                while (true) {
                                    cursor = oneofPos + 1;
                                    ch = info.charAt(oneofPos);
                                    if (ch < '\ud800') {
                                        break;
                                    }
                                    value |= (ch & 0x1fff) << shift;
                                    shift += 13;
                                    oneofPos = cursor;
                                }
                                oneofNumber = value | ch << shift;
                            } else {
                                cursor = oneofPos;
                            }
                            // Oneof types 9 and 17 always take one extra object, 12 takes one only
                            // when a() is 1 or 0x800 is set, and the others take none.
                            int oneofType = fieldType - 51;
                            if (oneofType != 9 && oneofType != 17) {
                                if (oneofType == 12) {
                                    if (messageInfo.a() != 1 && strictFlag == 0) {
                                        strictFlag = 0;
                                    } else {
                                        int nextObject = objectIndex + 1;
                                        fieldObjects[hz9.d(bufferIndex, 3, 1)] = objects[objectIndex];
                                        objectIndex = nextObject;
                                    }
                                }
                            } else {
                                fieldObjects[hz9.d(bufferIndex, 3, 1)] = objects[objectIndex];
                                objectIndex++;
                            }
                            int fieldSlot = oneofNumber + oneofNumber;
                            Object fieldEntry = objects[fieldSlot];
                            Field field;
                            // A String slot is resolved once and replaced by its Field in the same
                            // array, so later fields of that oneof find a Field and add no second
                            // intArray entry.
                            if (fieldEntry instanceof Field) {
                                field = (Field) fieldEntry;
                            } else {
                                field = ez9.w(messageClass, (String) fieldEntry);
                                objects[fieldSlot] = field;
                                intArray[oneofIndex] = bufferIndex;
                                oneofIndex++;
                            }
                            fieldOffset = (int) unsafe.objectFieldOffset(field);
                            int caseSlot = fieldSlot + 1;
                            Object caseEntry = objects[caseSlot];
                            Field caseField;
                            if (caseEntry instanceof Field) {
                                caseField = (Field) caseEntry;
                            } else {
                                caseField = ez9.w(messageClass, (String) caseEntry);
                                objects[caseSlot] = caseField;
                            }
                            presenceOffset = (int) unsafe.objectFieldOffset(caseField);
                            // Oneof entries keep shift 0 and use the case field's offset as
                            // presence offset.
                            presenceShift = 0;
                        } else {
                            // Other fields read their name from the current object slot; the
                            // number of further slots each type consumes must match the array
                            // layout, or later names come from the wrong slots.
                            Field field = ez9.w(messageClass, (String) objects[objectIndex]);
                            int nextObject = objectIndex + 1;
                            // Types 9 and 17 store the field's declared class and consume only the
                            // name slot.
                            if (fieldType != 9 && fieldType != 17) {
                                // Types 27 and 49 always consume two slots: the name and one
                                // stored object.
                                if (fieldType != 27) {
                                    if (fieldType != 49) {
                                        if (fieldType != 12 && fieldType != 30 && fieldType != 44) {
                                            // Type 50 records the entry in the map region and puts
                                            // objects[next] at slot 2 * (bufferIndex / 3); with
                                            // 0x800 it also stores the following object in the
                                            // next slot and consumes three slots, otherwise two.
                                            // bufferIndex 6 gives entry 2 and slot 4.
                                            if (fieldType == 50) {
                                                int mapObjectIndex = objectIndex + 2;
                                                int nextMapIndex = mapIndex + 1;
                                                intArray[mapIndex] = bufferIndex;
                                                int entryIndex = bufferIndex / 3;
                                                Object mapDefault = objects[nextObject];
                                                int slot = entryIndex + entryIndex;
                                                fieldObjects[slot] = mapDefault;
                                                if (strictFlag != 0) {
                                                    slot++;
                                                    objectIndex += 3;
                                                    fieldObjects[slot] = objects[mapObjectIndex];
                                                    mapIndex = nextMapIndex;
                                                } else {
                                                    objectIndex = mapObjectIndex;
                                                    mapIndex = nextMapIndex;
                                                    strictFlag = 0;
                                                }
                                            } else {
                                                objectIndex = nextObject;
                                            }
                                        } else if (messageInfo.a() != 1 && strictFlag == 0) {
                                            objectIndex = nextObject;
                                            strictFlag = 0;
                                        } else {
                                            objectIndex += 2;
                                            fieldObjects[hz9.d(bufferIndex, 3, 1)] = objects[nextObject];
                                        }
                                    } else {
                                        objectIndex += 2;
                                        fieldObjects[hz9.d(bufferIndex, 3, 1)] = objects[nextObject];
                                    }
                                } else {
                                    objectIndex += 2;
                                    fieldObjects[hz9.d(bufferIndex, 3, 1)] = objects[nextObject];
                                }
                            } else {
                                fieldObjects[hz9.d(bufferIndex, 3, 1)] = field.getType();
                                objectIndex = nextObject;
                            }
                            fieldOffset = (int) unsafe.objectFieldOffset(field);
                            // 1048575 is 2^20 - 1, filling every bit below the shift placed at bit
                            // 20; it stays when the field has no has-bit.
                            presenceOffset = 1048575;
                            // Has-bits apply only with flag 0x1000 and types up to 17. hasBitIndex
                            // 37 with one oneof picks word slot 37 / 32 + 2 = 3 and bit 37 % 32 =
                            // 5.
                            if ((typeFlags & 0x1000) != 0 && fieldType <= 17) {
                                cursor = afterType + 1;
                                int hasBitIndex = info.charAt(afterType);
                                if (hasBitIndex >= 55296) {
                                    int value = hasBitIndex & 0x1fff;
                                    int shift = 13;
                                    int next;
                                    char ch;
                                    while (true) {
                                        next = cursor + 1;
                                        ch = info.charAt(cursor);
                                        if (ch < '\ud800') {
                                            break;
                                        }
                                        value |= (ch & 0x1fff) << shift;
                                        shift += 13;
                                        cursor = next;
                                    }
                                    hasBitIndex = value | ch << shift;
                                    cursor = next;
                                }
                                int hasBitsBase = oneofCount + oneofCount;
                                int hasBitsSlot = hasBitIndex / 32 + hasBitsBase;
                                Object hasBitsEntry = objects[hasBitsSlot];
                                Field hasBitsField;
                                if (hasBitsEntry instanceof Field) {
                                    hasBitsField = (Field) hasBitsEntry;
                                } else {
                                    hasBitsField = ez9.w(messageClass, (String) hasBitsEntry);
                                    objects[hasBitsSlot] = hasBitsField;
                                }
                                presenceOffset = (int) unsafe.objectFieldOffset(hasBitsField);
                                presenceShift = hasBitIndex % 32;
                            } else {
                                // With no has-bit no extra value is read, so the cursor moves
                                // straight on to the next record.
                                cursor = afterType;
                                presenceShift = 0;
                            }
                        }
                        int typeIndex = bufferIndex + 1;
                        buffer[bufferIndex] = fieldNumber;
                        int presenceIndex = bufferIndex + 2;
                        // Bit 28 marks flag 0x100, bit 29 flag 0x200, bit 31 flag 0x800, the type
                        // sits in bits 20 to 27 and the offset below, so offsets must stay under
                        // 2^20. Type 9 at offset 16 with 0x100 gives 0x10000000 | 0x900000 | 16 =
                        // 0x10900010.
                        buffer[typeIndex] = ((typeFlags & 0x100) != 0 ? 268435456 : 0) | ((typeFlags & 0x200) != 0 ? 536870912 : 0)
                                | (strictFlag != 0 ? Integer.MIN_VALUE : 0) | fieldType << 20 | fieldOffset;
                        // A shift of 5 in a word at offset 24 packs to 5 << 20 | 24 = 0x500018.
                        buffer[presenceIndex] = presenceShift << 20 | presenceOffset;
                        bufferIndex += 3;
                    }
                    // The default instance and the extension chosen above go to ez9 along with the
                    // table, bounds and intArray regions.
                    schema = new ez9(buffer, fieldObjects, minFieldNumber, maxFieldNumber, messageInfo.a, intArray, checkInitializedCount, checkAndMapCount, schemaExtension);
                }
                // putIfAbsent returns the earlier value when another thread stored first;
                // returning it keeps one schema per type even if two were built.
                oz9 existing = (oz9) cache.putIfAbsent(type, schema);
                if (existing != null) {
                    return existing;
                }
                return schema;
            }
            // Reached only for classes that do not extend jy9.
            w1.j("Unsupported message type: ".concat(type.getName()));
            return null;
        }
        return (oz9) cached;
    }
}
