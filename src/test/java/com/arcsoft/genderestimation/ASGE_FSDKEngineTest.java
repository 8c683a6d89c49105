/*
 * Checks the result codes that ASGE_FSDKEngine returns after a failed init and when an input is
 * null. In every case the genders list must stay empty.
 */
package com.arcsoft.genderestimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ASGE_FSDKEngineTest {

    @Test
    public void refusedLicenceLeavesEveryCallWithoutEngine() {
        ASGE_FSDKEngine engine = new ASGE_FSDKEngine();
        // Any key pair is expected to be refused, and the calls below rely on that failure.
        assertNotEquals(ASGE_FSDKError.ASGE_OK, engine.ASGE_FSDK_InitgGenderEngine("any-app-id", "any-sdk-key").getCode());

        List<ASGE_FSDKFace> faces = Collections.singletonList(new ASGE_FSDKFace(new Rect(0, 0, 8, 8), ASGE_FSDKEngine.ASGE_FOC_0));
        List<ASGE_FSDKGender> genders = new ArrayList<>();
        // 16 × 16 × 3 / 2 = 384 bytes, the size of a 16 × 16 NV21 frame: 256 luma bytes plus 128
        // interleaved chroma bytes.
        byte[] image = new byte[16 * 16 * 3 / 2];
        assertEquals(5, engine.ASGE_FSDK_GenderEstimation_Video(image, 16, 16, ASGE_FSDKEngine.CP_PAF_NV21, faces, genders).getCode());
        assertEquals(5, engine.ASGE_FSDK_GenderEstimation_Image(image, 16, 16, ASGE_FSDKEngine.CP_PAF_NV21, faces, genders).getCode());
        assertEquals(5, engine.ASGE_FSDK_GetVersion(new ASGE_FSDKVersion()).getCode());
        assertEquals(5, engine.ASGE_FSDK_UninitGenderEngine().getCode());
        assertTrue(genders.isEmpty());
    }

    @Test
    public void missingInputIsAnInvalidParameter() {
        ASGE_FSDKEngine engine = new ASGE_FSDKEngine();
        List<ASGE_FSDKGender> genders = new ArrayList<>();
        // Each call passes null for one argument, in turn the image, the face list and the
        // version, and each is expected to return 2.
        assertEquals(2, engine.ASGE_FSDK_GenderEstimation_Video(null, 16, 16, ASGE_FSDKEngine.CP_PAF_NV21, new ArrayList<ASGE_FSDKFace>(), genders).getCode());
        assertEquals(2, engine.ASGE_FSDK_GenderEstimation_Image(new byte[384], 16, 16, ASGE_FSDKEngine.CP_PAF_NV21, null, genders).getCode());
        assertEquals(2, engine.ASGE_FSDK_GetVersion(null).getCode());
        assertTrue(genders.isEmpty());
    }
}
