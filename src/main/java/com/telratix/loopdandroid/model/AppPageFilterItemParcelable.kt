/*
 * Lets an AppPage.FilterItem pass through an Android Parcel by wrapping it as a Parcelable. Both
 * writeToParcel and CREATOR start a fresh IdentityCollection and hand off to the static write and
 * read. These form a matched pair: write emits an identity token and then name, id and selected in
 * that order, and read must consume them in the same order. Fields are read and set through
 * InjectionUtil by their name strings, so those strings must stay in step with the FilterItem
 * property names.
 */
package com.telratix.loopdandroid.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler looks this wrapper up by its class name
open class `AppPage$FilterItem$$Parcelable` : Parcelable, ParcelWrapper<AppPage.FilterItem> {
    /**
     * May be null; it is handed to write unchanged and returned as is by getParcel.
     */
    private val filterItem: AppPage.FilterItem?

    constructor(filterItem: AppPage.FilterItem?) {
        this.filterItem = filterItem
    }

    override fun getParcel(): AppPage.FilterItem? {
        return filterItem
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per top-level write makes token numbering start afresh for each
        // parcel.
        write(filterItem, dest, flags, IdentityCollection())
    }

    /**
     * This is the creator exposed as CREATOR; its fresh IdentityCollection numbers tokens the same
     * way writeToParcel did, so they line up.
     */
    class Creator0 : Parcelable.Creator<`AppPage$FilterItem$$Parcelable`> {
        override fun createFromParcel(source: Parcel): `AppPage$FilterItem$$Parcelable` {
            return `AppPage$FilterItem$$Parcelable`(read(source, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`AppPage$FilterItem$$Parcelable`?> {
            // Returns an array of nulls of the requested size.
            return arrayOfNulls(size)
        }
    }

    class Creator1 : Parcelable.Creator<`AppPage$FilterItem$$Parcelable`> {
        override fun createFromParcel(source: Parcel): `AppPage$FilterItem$$Parcelable` {
            return `AppPage$FilterItem$$Parcelable`(read(source, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`AppPage$FilterItem$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    class Creator2 : Parcelable.Creator<`AppPage$FilterItem$$Parcelable`> {
        override fun createFromParcel(source: Parcel): `AppPage$FilterItem$$Parcelable` {
            return `AppPage$FilterItem$$Parcelable`(read(source, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`AppPage$FilterItem$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    class Creator3 : Parcelable.Creator<`AppPage$FilterItem$$Parcelable`> {
        override fun createFromParcel(source: Parcel): `AppPage$FilterItem$$Parcelable` {
            return `AppPage$FilterItem$$Parcelable`(read(source, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`AppPage$FilterItem$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    class Creator4 : Parcelable.Creator<`AppPage$FilterItem$$Parcelable`> {
        override fun createFromParcel(source: Parcel): `AppPage$FilterItem$$Parcelable` {
            return `AppPage$FilterItem$$Parcelable`(read(source, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`AppPage$FilterItem$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    class Creator5 : Parcelable.Creator<`AppPage$FilterItem$$Parcelable`> {
        override fun createFromParcel(source: Parcel): `AppPage$FilterItem$$Parcelable` {
            return `AppPage$FilterItem$$Parcelable`(read(source, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`AppPage$FilterItem$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    class Creator6 : Parcelable.Creator<`AppPage$FilterItem$$Parcelable`> {
        override fun createFromParcel(source: Parcel): `AppPage$FilterItem$$Parcelable` {
            return `AppPage$FilterItem$$Parcelable`(read(source, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`AppPage$FilterItem$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    class Creator7 : Parcelable.Creator<`AppPage$FilterItem$$Parcelable`> {
        override fun createFromParcel(source: Parcel): `AppPage$FilterItem$$Parcelable` {
            return `AppPage$FilterItem$$Parcelable`(read(source, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`AppPage$FilterItem$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    class Creator8 : Parcelable.Creator<`AppPage$FilterItem$$Parcelable`> {
        override fun createFromParcel(source: Parcel): `AppPage$FilterItem$$Parcelable` {
            return `AppPage$FilterItem$$Parcelable`(read(source, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`AppPage$FilterItem$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    class Creator9 : Parcelable.Creator<`AppPage$FilterItem$$Parcelable`> {
        override fun createFromParcel(source: Parcel): `AppPage$FilterItem$$Parcelable` {
            return `AppPage$FilterItem$$Parcelable`(read(source, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`AppPage$FilterItem$$Parcelable`?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator0()

        // An instance already written is stored only as its identity key
        @JvmStatic
        fun write(filterItem: AppPage.FilterItem?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an item not yet in the map; any other value is the token it
            // was given earlier.
            val mapKey = identityMap.getKey(filterItem)
            if (mapKey != -1) {
                dest.writeInt(mapKey)
                return
            } else {
                // A new item is written with the token from put ahead of its fields, so the reader
                // can register the instance under that same token.
                dest.writeInt(identityMap.put(filterItem))
            }
            // For FilterItem(5, "Gold", true) the parcel holds the token, then "Gold", then 5L,
            // then 1; a false selected is written as 0.
            dest.writeString(InjectionUtil.getField(String::class.java, AppPage.FilterItem::class.java, filterItem, "name") as String?)
            dest.writeLong(InjectionUtil.getField(Long::class.javaPrimitiveType, AppPage.FilterItem::class.java, filterItem, "id") as Long)
            dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, AppPage.FilterItem::class.java, filterItem, "selected") as Boolean) 1 else 0)
        }

        @JvmStatic
        fun read(source: Parcel?, identityMap: IdentityCollection): AppPage.FilterItem {
            // The token is checked against those already seen during this read.
            val token = source!!.readInt()
            var entity: AppPage.FilterItem? = null
            if (identityMap.containsKey(token)) {
                // A reserved token belongs to an instance still being built, so reaching it again
                // means a cycle and reading stops with an exception.
                if (identityMap.isReserved(token)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // A token seen before resolves to the instance already built, so shared references
                // come back as one object.
                entity = identityMap.get(token) as AppPage.FilterItem
            } else {
                // Reserving and then putting registers the new, empty entity before its fields are
                // read, so later references by token resolve to this object.
                val reservation = identityMap.reserve()
                entity = AppPage.FilterItem()
                identityMap.put(reservation, entity)
                // Fields are read in the same name, id, selected order that write uses; any
                // selected value other than 1 reads as false.
                InjectionUtil.setField(AppPage.FilterItem::class.java, entity, "name", source.readString())
                InjectionUtil.setField(AppPage.FilterItem::class.java, entity, "id", source.readLong())
                InjectionUtil.setField(AppPage.FilterItem::class.java, entity, "selected", source.readInt() == 1)
            }
            return entity
        }
    }
}
