package com.tordavex;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;

public class ResponsesTest {

    private static Object copy(Object response) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(response);
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    /** Parsed responses with entries can be passed on serialized, as a screen's extra would be. */
    @Test
    public void responsesWithEntriesSerialize() throws Exception {
        GetMutiMobileResponse multi = new Gson().fromJson(
                "{\"statuscode\":1,\"info_data\":[{\"name\":\"Asha Rao\",\"mobile_no\":\"91-9876543210\",\"sub_status\":1}]}", GetMutiMobileResponse.class);
        assertEquals("Asha Rao", ((GetMutiMobileResponse) copy(multi)).infoData.get(0).name);
        FrameCategory frames = new Gson().fromJson("{\"statuscode\":1,\"data\":[{\"id\":\"7\",\"name\":\"f.png\"}]}", FrameCategory.class);
        assertEquals("f.png", ((FrameCategory) copy(frames)).frameData.get(0).file);
    }
}
