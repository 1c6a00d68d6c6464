// Stand-in for the serialization library's format operations (T is the format's element type).
package com.mojang.serialization;

public interface DynamicOps<T> {
}
