/*
 * Rebuilds a StreetViewPanoramaOptions from a Parcel by reading tagged fields until the end
 * position taken from the header. Each known id fills one local, and other ids go to
 * skipUnknownField. After ensureAtEnd, the nine locals are passed to the constructor in the order
 * of their ids.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanoramaOptionsCreator
  implements Parcelable.Creator
{
  // Locals are named after the parcel field ids they are read from.
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // The loop below reads only up to this position, so the fields of this object end here.
    int end = ParcelReader.readHeader(parcel);
    StreetViewPanoramaCamera camera = null;
    String field3 = null;
    LatLng position = null;
    // The object fields camera, field3, position and field5 stay null when their id is absent.
    Integer field5 = null;
    // Byte fields default to 0 here, unlike the -1 used in GoogleMapOptionsCreator, so a missing
    // byte reaches the constructor as 0.
    byte field6 = 0;
    byte field7 = 0;
    byte field8 = 0;
    byte field9 = 0;
    byte field10 = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The id is the low 16 bits: a header of 0x00100004 masks to 4 and is read as a LatLng.
      switch (0xFFFF & header)
      {
      case 2:
        camera = ParcelReader.readParcelable(parcel, header, StreetViewPanoramaCamera.CREATOR);
        break;
      case 3:
        field3 = ParcelReader.readString(parcel, header);
        break;
      case 4:
        position = ParcelReader.readParcelable(parcel, header, LatLng.CREATOR);
        break;
      case 5:
        field5 = ParcelReader.readInteger(parcel, header);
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
      default:
        // Ids 1 and anything above 10 have no case and land here.
        ParcelReader.skipUnknownField(parcel, header);
        break;
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new StreetViewPanoramaOptions(camera, field3, position, field5, field6, field7, field8, field9, field10);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new StreetViewPanoramaOptions[size];
  }
}
