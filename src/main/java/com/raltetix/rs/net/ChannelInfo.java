package com.raltetix.rs.net;

/**
 * A ChannelDescriptor with an added key and value. Both toBase and clone return a new ChannelInfo
 * that holds the same four fields.
 */
public final class ChannelInfo extends ChannelDescriptor implements Cloneable {
   public final String key;
   public final String value;

   @Override
   public final ChannelDescriptor toBase() {
      return this.duplicate();
   }

   @Override
   public final Object clone() {
      return this.duplicate();
   }

   public ChannelInfo(String name, int index, String key, String value) {
      super(name, index);
      this.key = key;
      this.value = value;
   }

   private ChannelInfo(ChannelDescriptor descriptor, String key, String value) {
      super(descriptor);
      this.key = key;
      this.value = value;
   }

   /**
    * Copies through the public constructor; name, index, key and value are shared, not
    * deep-copied.
    */
   private ChannelInfo(ChannelInfo other) {
      this(other.name, other.index, other.key, other.value);
   }

   public final ChannelInfo duplicate() {
      return new ChannelInfo(this);
   }
}
