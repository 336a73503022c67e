/*
 * Checks FileHelper in three areas: name parsing from a URI, refusal to unzip entries that point
 * outside the target folder, and a free-space figure that needs a long. Each test stands alone,
 * and the zip is written into a JUnit temporary folder that is removed after the test.
 */
package portal.mod.app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void namesComeFromTheUrisLastSegment() {
        // Host, port and path before the last slash are all dropped.
        String name = FileHelper.getNameByUri("http://localhost:8765/files/stone_tools.zip");
        assertEquals("stone_tools.zip", name);
        assertEquals("zip", FileHelper.getFileExtension(name));
        assertEquals("stone_tools", FileHelper.getNameWithoutExtension(name));
        // Spaces are kept as they are, and a name with no dot comes back whole.
        assertEquals("stone tools", FileHelper.getNameWithoutExtension("stone tools.zip"));
        assertEquals("stone_tools", FileHelper.getNameWithoutExtension("stone_tools"));
    }

    @Test
    public void unzipRefusesAnEntryThatLeavesTheFolder() throws Exception {
        File zip = folder.newFile("evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entry climbs one level, so unpacked into folder/evil it would land at
            // folder/outside.txt, the file checked below.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write(1);
        }
        try {
            FileHelper.unzip(zip.getPath(), new File(folder.getRoot(), "evil").getPath());
            // Reached only if unzip returns normally; the expected SecurityException skips it.
            fail();
        } catch (SecurityException expected) {
        }
        assertFalse(new File(folder.getRoot(), "outside.txt").exists());
        // The refused unzip must leave the archive in place.
        assertTrue(zip.exists());
    }

    @Test
    public void freeStorageCountsPastTheIntRange() {
        // The root gets 2,000,000 blocks, with 1,000,000 free and available. At 4096 bytes a block
        // that is 4,096,000,000 bytes, above the int maximum of 2,147,483,647, so an int product
        // would overflow.
        ShadowStatFs.registerStats(folder.getRoot(), 2_000_000, 1_000_000, 1_000_000);
        assertEquals(4_096_000_000L, FileHelper.getFreeStorage(folder.getRoot().getPath()));
    }
}
