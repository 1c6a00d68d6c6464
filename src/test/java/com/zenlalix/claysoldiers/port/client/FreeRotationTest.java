/*
 * Tests FreeRotation, which reads a model element's rotation object into a class_789 and applies
 * it to a vertex. parse returns null when there is nothing for it to handle and throws
 * JsonParseException on bad input; apply returns whether it moved the vertex.
 */
package com.zenlalix.claysoldiers.port.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.minecraft.class_789;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class FreeRotationTest {
    /**
     * Wraps the given JSON as the value of a rotation key, so each test writes only the rotation
     * object.
     */
    private static JsonObject element(String rotation) {
        return JsonParser.parseString("{\"rotation\":" + rotation + "}").getAsJsonObject();
    }

    @Test
    void anyAngleAndEulerRotationsTurnAVertexAboutTheOrigin() {
        // A 90 degree turn about y takes the vertex (1, 0, 0.5) to x 0.5, z 0.
        class_789 y90 = FreeRotation.parse(element("{\"origin\":[8,0,8],\"axis\":\"y\",\"angle\":90}"));
        Vector3f pos = new Vector3f(1.0F, 0.0F, 0.5F);
        assertTrue(FreeRotation.apply(pos, y90));
        assertEquals(0.5F, pos.x, 1e-5F);
        assertEquals(0.0F, pos.z, 1e-5F);

        // The Euler form gives angles per axis; 90 about x takes (0, 1, 0) to (0, 0, 1).
        class_789 euler = FreeRotation.parse(element("{\"origin\":[0,0,0],\"x\":90}"));
        Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
        assertTrue(FreeRotation.apply(up, euler));
        assertEquals(0.0F, up.y, 1e-5F);
        assertEquals(1.0F, up.z, 1e-5F);
    }

    @Test
    void vanillaAnglesAreLeftAndRescaleAndBadAxesAreRefused() {
        // A single-axis 22.5 degree angle and an element with no rotation both give null, and
        // apply with null returns false and leaves the vertex as it was.
        assertNull(FreeRotation.parse(element("{\"origin\":[0,0,0],\"axis\":\"x\",\"angle\":22.5}")));
        assertNull(FreeRotation.parse(new JsonObject()));
        Vector3f pos = new Vector3f(1.0F, 2.0F, 3.0F);
        assertFalse(FreeRotation.apply(pos, null));
        assertEquals(new Vector3f(1.0F, 2.0F, 3.0F), pos);
        // Rescale combined with a 30 degree angle, or an axis other than x, y or z, is refused
        // with JsonParseException.
        assertThrows(JsonParseException.class, () -> FreeRotation.parse(
                element("{\"origin\":[0,0,0],\"axis\":\"y\",\"angle\":30,\"rescale\":true}")));
        assertThrows(JsonParseException.class, () -> FreeRotation.parse(
                element("{\"origin\":[0,0,0],\"axis\":\"w\",\"angle\":30}")));
    }
}
