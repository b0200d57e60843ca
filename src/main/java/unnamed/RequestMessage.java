/*
 * Protocol-buffer style request message. Its setters fill fields and record each one in a bit of
 * bitField0_, and its getters return a default instance in place of a null message field. A shared
 * DEFAULT_INSTANCE is registered in a static block. It is the base for newBuilder and for builders
 * made by dynamicMethod, which also produces fresh instances and schema info from an ordinal.
 * Before a bulk add, the repeated items list is swapped for a mutable copy whenever it reports
 * that it is not mutable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public final class RequestMessage extends ProtoMessage {
  public static final int TYPE_FIELD_NUMBER = 9;
  public static final int NAME_FIELD_NUMBER = 10;
  public static final int MODE_FIELD_NUMBER = 11;
  public static final int LIMIT_FIELD_NUMBER = 12;
  public static final int SETTINGS_FIELD_NUMBER = 13;
  public static final int ITEMS_FIELD_NUMBER = 14;
  public static final int GEO_FIELD_NUMBER = 15;
  public static final int EXTRAS_FIELD_NUMBER = 16;
  public static final int TRAFFIC_INFO_FIELD_NUMBER = 17;
  public static final int DESTINATION_FIELD_NUMBER = 18;
  public static final int LOCATION_FIELD_NUMBER = 19;
  public static final int DEVICE_FIELD_NUMBER = 20;
  public static final int SESSION_FIELD_NUMBER = 21;
  private static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();
  private TrafficInfo trafficInfo_;
  private Destination destination_;
  private LocationInfo location_;
  private DeviceInfo device_;
  private SessionInfo session_;
  private int bitField0_;
  private int type_;
  private int mode_;
  private Settings settings_;
  private Geo geo_;
  private Extras extras_;
  private String name_ = "";
  /**
   * A fresh message starts with limit 1000, the shared ProtoArrayList.EMPTY for items, and no bits
   * set.
   */
  private int limit_ = 1000;
  private ProtoList items_ = ProtoArrayList.EMPTY;

  static {
    ProtoMessage.registerDefaultInstance(RequestMessage.class, DEFAULT_INSTANCE);
  }

  public static RequestBuilder newBuilder() {
    return (RequestBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public final void setName(String value) {
    Objects.requireNonNull(value);
    // setName is the only setter here that rejects null, and it records bit 2. setGeo,
    // setDestination, setLocation, setDevice and setSession use 0x20, 0x100, 0x200, 0x400 and
    // 0x800.
    bitField0_ |= 2;
    this.name_ = value;
  }

  public final void setLocation(LocationInfo value) {
    this.location_ = value;
    bitField0_ |= 0x200;
  }

  public final void setDevice(DeviceInfo value) {
    this.device_ = value;
    bitField0_ |= 0x400;
  }

  public final void setSession(SessionInfo value) {
    this.session_ = value;
    bitField0_ |= 0x800;
  }

  public final void addAllItems(ArrayList values) {
    ProtoList items = this.items_;
    // The list returned by mutableCopy is stored in items_ before the add, so the values land in
    // the list this message keeps.
    if (!((AbstractProtoList) items).isMutable) {
      items = ProtoMessage.mutableCopy(items);
      this.items_ = items;
    }
    MessageBuilderBase.addAll(values, items);
  }

  public final void clearItems() {
    // Resets items to the shared empty list without changing bitField0_.
    items_ = ProtoArrayList.EMPTY;
  }

  public final void setGeo(Geo value) {
    this.geo_ = value;
    bitField0_ |= 0x20;
  }

  public final void setDestination(Destination value) {
    this.destination_ = value;
    bitField0_ |= 0x100;
  }

  public final String getName() {
    return name_;
  }

  // 2: message schema, 3: new instance, 4: new builder; anything else yields null
  @Override
  public final Object dynamicMethod(int method, ProtoMessage message) {
    // The raw method code is mapped through Ordinals.of, and only the resulting ordinal is
    // compared.
    int ordinal = Ordinals.of(method);
    if (ordinal != 2) {
      if (ordinal != 3) {
        if (ordinal != 4) {
          return null;
        }
        return new RequestBuilder(RequestMessage.DEFAULT_INSTANCE);
      }
      return new RequestMessage();
    }
    Object[] objects = {"", "", "", "", "", RequestTypeVerifier.INSTANCE, "", "", "", "", "", "", "", "",
        ""};
    RequestMessage defaultInstance = RequestMessage.DEFAULT_INSTANCE;
    return new MessageSchemaInfo(defaultInstance,
        "",
        objects);
  }

  public final Geo getGeo() {
    Geo geo = this.geo_;
    // A null field yields Geo.getDefaultInstance() rather than null; getDestination below works
    // the same way.
    return geo == null ? Geo.getDefaultInstance() : geo;
  }

  public final Destination getDestination() {
    Destination destination = this.destination_;
    return destination == null ? Destination.getDefaultInstance() : destination;
  }
}
