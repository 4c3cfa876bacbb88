package com.quatara.Quartun.CPUDetails;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.quatara.Quartun.CPUDetails.Exynos.EX7420;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8974;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** J26: the chip class is picked from the Build values. */
@RunWith(RobolectricTestRunner.class)
public class ProcessorInfoTest {

    @Test
    public void picksTheChipFromBuildValues() {
        assertNull(ProcessorInfo.GetCPUInfo());

        ShadowBuild.setHardware("qcom MSM8974");
        assertTrue(ProcessorInfo.GetCPUInfo() instanceof MSM8974);

        ShadowBuild.setHardware("unknown");
        ShadowBuild.setBoard("universal7420");
        assertTrue(ProcessorInfo.GetCPUInfo() instanceof EX7420);
    }
}
