/*
 * Rebuilds a GoogleMapOptions from a Parcel. It reads a header that gives the end position, then
 * loops over tagged fields until that position, choosing a branch from each field id. Each
 * recognised id fills one local, and ids with no case go to skipUnknownField. After the loop,
 * ensureAtEnd is called and the locals are passed in a fixed order to the GoogleMapOptions
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GoogleMapOptionsCreator
  implements Parcelable.Creator
{
  // Locals are named after the parcel field ids they are read from.
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // end is the data position where this object's fields stop; the loop compares against it so
    // reading does not run into whatever follows in the parcel.
    int end = ParcelReader.readHeader(parcel);
    CameraPosition camera = null;
    Float field16 = null;
    Float field17 = null;
    LatLngBounds bounds = null;
    // Byte locals start at -1 and field4 at 0, so an id missing from the parcel reaches the
    // constructor with exactly these values.
    byte field2 = -1;
    byte field3 = -1;
    int field4 = 0;
    byte field6 = -1;
    byte field7 = -1;
    byte field8 = -1;
    byte field9 = -1;
    byte field10 = -1;
    byte field11 = -1;
    byte field12 = -1;
    byte field14 = -1;
    byte field15 = -1;
    while (parcel.dataPosition() < end)
    {
      // The whole header int is kept and passed to every reader, not only its masked id.
      int header = parcel.readInt();
      // Only the low 16 bits pick the case: for example, a header of 0x00080003 masks to 3 and
      // fills field3.
      switch (0xFFFF & header)
      {
      case 2:
        field2 = ParcelReader.readByte(parcel, header);
        break;
      case 3:
        field3 = ParcelReader.readByte(parcel, header);
        break;
      case 4:
        field4 = ParcelReader.readInt(parcel, header);
        break;
      case 5:
        camera = ParcelReader.readParcelable(parcel, header, CameraPosition.CREATOR);
        break;
      case 6:
        field6 = ParcelReader.readByte(parcel, header);
        break;
      case 7:
        field7 = ParcelReader.readByte(parcel, header);
        break;
      case 8:
        field8 = ParcelReader.readByte(parcel, header);
        break;
      case 9:
        field9 = ParcelReader.readByte(parcel, header);
        break;
      case 10:
        field10 = ParcelReader.readByte(parcel, header);
        break;
      case 11:
        field11 = ParcelReader.readByte(parcel, header);
        break;
      case 12:
        field12 = ParcelReader.readByte(parcel, header);
        break;
      case 14:
        field14 = ParcelReader.readByte(parcel, header);
        break;
      case 15:
        field15 = ParcelReader.readByte(parcel, header);
        break;
      case 16:
        field16 = ParcelReader.readFloatObject(parcel, header);
        break;
      case 17:
        field17 = ParcelReader.readFloatObject(parcel, header);
        break;
      case 18:
        bounds = ParcelReader.readParcelable(parcel, header, LatLngBounds.CREATOR);
        break;
      default:
        // Ids with no case, such as 1 or 13, end up here instead of stopping the loop.
        ParcelReader.skipUnknownField(parcel, header);
        break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new GoogleMapOptions(field2, field3, field4, camera, field6, field7, field8, field9, field10, field11, field12, field14, field15, field16, field17, bounds);
  }

  @Override
  public final Object[] newArray(int size)
  {
    // Returns an array of the requested length with every slot null, as the creator contract needs
    // for arrays.
    return new GoogleMapOptions[size];
  }
}
