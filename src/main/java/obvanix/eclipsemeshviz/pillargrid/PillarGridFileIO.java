/*
 * Base format for saving and loading a PillarGrid as a big-endian stream through DataOutputStream
 * and DataInputStream. It writes the dimensions and horizontal-face count as ints and the zcorn
 * count as a long. Then come all zcorn and coord floats, the non-active cell count, and, only when
 * there are non-active cells, one boolean per cell. Porosity is not stored in this format. read
 * consumes the fields in the same order, fills the grid's arrays in place, and rejects a file
 * whose zcorn count differs from the grid's.
 */
package obvanix.eclipsemeshviz.pillargrid;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import obvanix.eclipsemeshviz.DemoSettings;

public class PillarGridFileIO {
  public PillarGridFileIO() {
  }

  public void write(PillarGrid pillarGrid, File file)
  throws IOException {
    System.out.println("saving pillar grid into " + file.getName());

    long t = System.currentTimeMillis();

    OutputStream os = new FileOutputStream(file);
    DataOutputStream out = new DataOutputStream(os);
    
    try {
      // These are 4-byte ints, unlike the 8-byte longs of the mapped subclass format, so the two
      // file kinds cannot be read with each other's reader.
      out.writeInt(pillarGrid.getDimI());
      out.writeInt(pillarGrid.getDimJ());
      out.writeInt(pillarGrid.getDimK());
      out.writeInt(pillarGrid.m_numHFacesAtKLevel);

      out.writeLong(pillarGrid.m_numZcorns);

      for (int i=0 ; i<pillarGrid.m_numZcorns ; i++) {
        out.writeFloat(pillarGrid.m_zcorn[i]);
      }
    
      for (int i=0 ; i<pillarGrid.m_coord.length ; i++) {
        out.writeFloat(pillarGrid.m_coord[i]);
      }
      
      out.writeLong(pillarGrid.m_numNonActiveCells);
    
      // The actnum block is written only conditionally, so read must decide from the stored count
      // alone whether it follows.
      if (pillarGrid.hasNonActiveCells()) {
        for (int i=0 ; i<pillarGrid.m_actnum.length ; i++) {
          out.writeBoolean(pillarGrid.m_actnum[i]);
        }
      }
    }
    finally {
      out.close();
      os.close();
    }

    DemoSettings.displayTime("pillar grid saved", System.currentTimeMillis() - t);
  }

  public void read(PillarGrid pillarGrid, File file)
  throws Exception {
    System.out.println("reading pillar grid from " + file.getName());

    FileInputStream is = new FileInputStream(file);
    DataInputStream in = new DataInputStream(is);
      
    try {
      long t = System.currentTimeMillis();
      
      // Java evaluates arguments left to right, so the three ints are passed in I, J, K order.
      pillarGrid.setDim(in.readInt(), in.readInt(), in.readInt());
      
      pillarGrid.m_numHFacesAtKLevel = in.readInt();

      long nZcorns = in.readLong();

      // The count is compared after setDim has run, so it is checked against the size the grid
      // derived from the file's dimensions.
      if (pillarGrid.m_numZcorns != nZcorns) {
        throw new Exception("wrong file format " + file.getName());
      }
      
      for (int i=0 ; i<pillarGrid.m_numZcorns ; i++) {
        pillarGrid.m_zcorn[i] = in.readFloat();
      }

      for (int i=0 ; i<pillarGrid.m_coord.length ; i++) {
        pillarGrid.m_coord[i] = in.readFloat();
      }
      
      pillarGrid.m_numNonActiveCells = in.readLong();

      if (pillarGrid.m_numNonActiveCells > 0) {
        for (int i=0 ; i<pillarGrid.m_actnum.length ; i++) {
          pillarGrid.m_actnum[i] = in.readBoolean();
        }
      }
      
      DemoSettings.displayTime("pillar grid read", System.currentTimeMillis() - t);
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      in.close();
      is.close();
    }
  }
}
