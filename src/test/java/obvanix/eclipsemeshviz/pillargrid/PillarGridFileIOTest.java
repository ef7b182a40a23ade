/*
 * Round-trips the shipped pillar grid through the binary reader and through the PillarGridFileIO
 * format. It compares dimensions, coord and zcorn arrays, activity flags and inactive counts, and
 * only the binary format brings porosity back. A second test feeds a header whose zcorn count does
 * not fit the dimensions and expects a "wrong file format" error.
 */
package obvanix.eclipsemeshviz.pillargrid;

import static org.junit.Assert.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PillarGridFileIOTest {
  /**
   * Creates a fresh folder for each test and deletes it afterwards.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Fills a new, empty PillarGrid from f with the given reader.
   */
  static PillarGrid read(PillarGridFileIO io, File f) throws Exception {
    PillarGrid g = new PillarGrid();
    io.read(g, f);
    return g;
  }

  static void assertSameGrid(PillarGrid a, PillarGrid b) {
    // The three dimensions and m_numHFacesAtKLevel are compared as one array, so a mismatch shows
    // all four. The float arrays must match exactly (delta 0).
    assertArrayEquals(new int[] {a.getDimI(), a.getDimJ(), a.getDimK(), a.m_numHFacesAtKLevel},
        new int[] {b.getDimI(), b.getDimJ(), b.getDimK(), b.m_numHFacesAtKLevel});
    assertArrayEquals(a.m_coord, b.m_coord, 0f);
    assertArrayEquals(a.m_zcorn, b.m_zcorn, 0f);
    assertArrayEquals(a.m_actnum, b.m_actnum);
    assertEquals(a.m_numNonActiveCells, b.m_numNonActiveCells);
  }

  @Test
  public void shippedGridRoundTripsInBothFormats() throws Exception {
    PillarGrid g = read(new PillarGridBinReader(), new File("data/obvanix/eclipsemeshviz/pillarGrid.bin"));
    assertEquals(25, g.m_numNonActiveCells);
    assertFalse(g.m_actnum[0]);
    assertTrue(g.isPorosityAvailable());

    File bin = tmp.newFile(), stream = tmp.newFile();
    new PillarGridBinReader().write(g, bin);
    PillarGrid b = read(new PillarGridBinReader(), bin);
    assertSameGrid(g, b);
    assertArrayEquals(g.m_poro, b.m_poro, 0f);

    new PillarGridFileIO().write(g, stream);
    PillarGrid s = read(new PillarGridFileIO(), stream);
    assertSameGrid(g, s);
    assertFalse(s.isPorosityAvailable());
  }

  @Test
  public void zcornCountNotMatchingDimsIsRejected() throws Exception {
    File f = tmp.newFile();
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
      // Four ints, then a long count of 5, which the reader must reject as not fitting the
      // dimensions.
      for (int v : new int[] {2, 2, 2, 4}) out.writeInt(v);
      out.writeLong(5);
    }
    try {
      read(new PillarGridFileIO(), f);
      fail();
    } catch (Exception e) {
      assertTrue(e.getMessage().startsWith("wrong file format"));
    }
  }
}
