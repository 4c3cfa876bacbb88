/*
 * Checks that ProcessorInfo.GetCPUInfo chooses its chip class from the Build values that
 * Robolectric's ShadowBuild sets. It also checks that Utility.CPUCoreLoad does not keep file
 * descriptors open across calls.
 */
package com.quatara.Quartun.CPUDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.quatara.Quartun.CPUDetails.Exynos.EX7420;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8953Pro;
import com.quatara.Quartun.CPUDetails.Snapdragon.MSM8974;
import com.quatara.Quartun.Utility;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** J26: the chip class is picked from the Build values. */
@RunWith(RobolectricTestRunner.class)
public class ProcessorInfoTest {

    @Test
    public void picksTheChipFromBuildValues() {
        // With Robolectric's default Build values no chip matches, so the lookup gives null.
        assertNull(ProcessorInfo.GetCPUInfo());

        ShadowBuild.setHardware("qcom MSM8974");
        assertTrue(ProcessorInfo.GetCPUInfo() instanceof MSM8974);

        // A hardware string that matches nothing makes the lookup fall through to the board value.
        ShadowBuild.setHardware("unknown");
        ShadowBuild.setBoard("universal7420");
        assertTrue(ProcessorInfo.GetCPUInfo() instanceof EX7420);
    }

    @Test
    public void picksTheVariantChipOverItsBaseChip() {
        ShadowBuild.setHardware("qcom MSM8953Pro");
        assertTrue(ProcessorInfo.GetCPUInfo() instanceof MSM8953Pro);

        // No class is imported for this chip, so the assertions check the core count and
        // description it reports.
        ShadowBuild.setHardware("qcom MSM8016E");
        ICPUInfo info = ProcessorInfo.GetCPUInfo();
        assertEquals(4, info.GetCoreCount());
        assertTrue(info.GetCoreInfo(), info.GetCoreInfo().contains("quad-core"));
    }

    @Test
    public void coreLoadClosesProcStat() {
        int before = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 30; i++) {
            assertEquals(2, Utility.CPUCoreLoad(0).length);
        }
        // If any of the 30 calls left its file open, the descriptor count would grow by 30, well
        // past this bound of 10.
        assertTrue(new File("/proc/self/fd").list().length - before < 10);
    }
}
