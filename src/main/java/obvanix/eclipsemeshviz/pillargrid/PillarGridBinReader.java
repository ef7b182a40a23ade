/*
 * Saves and loads a PillarGrid as a little-endian binary file through memory-mapped regions, in
 * place of the stream format of PillarGridFileIO. The layout is a seven-long header, the zcorn
 * floats in four quarter blocks, the coord floats, a long count of non-active cells, one actnum
 * byte per cell when any are written, a porosity flag byte, and the porosity floats when the flag
 * is set. Both methods walk the file with a running position. They map each section at that offset
 * and advance by the bytes actually used, so read must follow exactly the section order that write
 * uses.
 */
package obvanix.eclipsemeshviz.pillargrid;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import obvanix.eclipsemeshviz.DemoSettings;

public class PillarGridBinReader extends PillarGridFileIO {
  public PillarGridBinReader() {
    super();
  }

  public void write(PillarGrid pillarGrid, File file) throws IOException {
    System.out.println("saving pillar grid into " + file.getName());
    
    long t = System.currentTimeMillis();
    
    long position = 0;
    
    RandomAccessFile raf = new RandomAccessFile(file, "rw");
    FileChannel fc = raf.getChannel();
    
    try {
      // The header is seven 8-byte longs, 56 bytes in all; the reader skips the fifth and sixth.
      MappedByteBuffer buf = fc.map(FileChannel.MapMode.READ_WRITE, position, 7*8*8/8);
      buf.order(ByteOrder.LITTLE_ENDIAN);
    
      buf.putLong(pillarGrid.getDimI());
      buf.putLong(pillarGrid.getDimJ());
      buf.putLong(pillarGrid.getDimK());
      buf.putLong(pillarGrid.m_numHFacesAtKLevel);
      buf.putLong(4);
      buf.putLong(1);
      buf.putLong(pillarGrid.m_numZcorns);

      buf.force();
      position += buf.position();

      for (int part=0 ; part<4 ; part++) {
        // Each quarter maps numZcorns bytes, which is numZcorns/4 floats of 4 bytes. For example,
        // 1000 zcorns give four 1000-byte maps of 250 floats, with part p starting at index 250*p.
        buf = fc.map(FileChannel.MapMode.READ_WRITE, position, pillarGrid.m_numZcorns * 32/8/4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
      
        for (int i=0 ; i<pillarGrid.m_numZcorns/4 ; i++) {
          buf.putFloat(pillarGrid.m_zcorn[(int)(i+part*pillarGrid.m_numZcorns/4)]);
        }

        buf.force();
        position += buf.position();
      }
        
      buf = fc.map(FileChannel.MapMode.READ_WRITE, position, pillarGrid.m_coord.length * 32/8);
      buf.order(ByteOrder.LITTLE_ENDIAN);

      for (int i=0 ; i<pillarGrid.m_coord.length ; i++) {
        buf.putFloat(pillarGrid.m_coord[i]);
      }
    
      position += buf.position();

      buf.force();

      buf = fc.map(FileChannel.MapMode.READ_WRITE, position, 8);
      buf.order(ByteOrder.LITTLE_ENDIAN);

      buf.putLong(pillarGrid.m_numNonActiveCells);
    
      position += buf.position();

      buf.force();

      // One byte per cell is mapped, but position only advances by the bytes actually put. When no
      // actnum bytes are written, this section takes no room and the flag byte directly follows
      // the count.
      buf = fc.map(FileChannel.MapMode.READ_WRITE, position, pillarGrid.m_dimI*pillarGrid.m_dimJ*pillarGrid.m_dimK*8/8);
      buf.order(ByteOrder.LITTLE_ENDIAN);

      if (pillarGrid.hasNonActiveCells()) {
        for (int i=0 ; i<pillarGrid.m_dimI*pillarGrid.m_dimJ*pillarGrid.m_dimK ; i++) {
      	buf.put(new byte[]{(byte) (pillarGrid.m_actnum[i]?1:0)});
        }
      }

      position += buf.position();

      buf.force();

      buf = fc.map(FileChannel.MapMode.READ_WRITE, position, 1);
      buf.order(ByteOrder.LITTLE_ENDIAN);

      // The flag is written even when false, so the reader always knows whether porosity values
      // follow.
      boolean available = pillarGrid.isPorosityAvailable();
    
      buf.put(new byte[]{(byte) (available ?1:0)});

      buf.force();
    
      position += buf.position();
    
      if (available) {

        buf = fc.map(FileChannel.MapMode.READ_WRITE, position, pillarGrid.m_dimI*pillarGrid.m_dimJ*pillarGrid.m_dimK*32/8);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        for (int i=0 ; i<pillarGrid.m_poro.length ; i++) {
          buf.putFloat(pillarGrid.m_poro[i]);
        }
      
        buf.force();
      
        position += buf.position();
      }
    }
    finally {
      fc.close();
      raf.close();
    }

    DemoSettings.displayTime("pillar grid saved", System.currentTimeMillis() - t);
  }

  public void read(PillarGrid pillarGrid, File file) throws Exception {
    System.out.println("reading pillar grid from " + file.getName());

    RandomAccessFile raf = new RandomAccessFile(file, "r");
    FileChannel fc = raf.getChannel();
    
    MappedByteBuffer buf;
    
    try {
      long t = System.currentTimeMillis();
      
      long position = 0;

      buf = fc.map(FileChannel.MapMode.READ_ONLY, position, 7*8*8/8).load();
      buf.order(ByteOrder.LITTLE_ENDIAN);
      
      long dimI = buf.getLong();
      long dimJ = buf.getLong();
      long dimK = buf.getLong();
      // The count is stored as a long and narrowed to int here.
      pillarGrid.m_numHFacesAtKLevel = (int)buf.getLong();

      pillarGrid.setDim((int)dimI, (int)dimJ, (int)dimK);

      // two header fields that are not used
      buf.getLong();
      buf.getLong();
      
      long nZcorns = buf.getLong();
      
      position += buf.position();
      
      // setDim has already run, so the file's count must equal the m_numZcorns the grid holds
      // afterwards; otherwise the file is rejected before any array is filled.
      if (pillarGrid.m_numZcorns != nZcorns) {
        throw new Exception("wrong file format " + file.getName());
      }

      for (int part=0 ; part<4 ; part++) {
        // numZcorns bytes hold one quarter of the values, numZcorns/4 floats, mirroring write.
        buf = fc.map(FileChannel.MapMode.READ_ONLY, position, pillarGrid.m_numZcorns * 1);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        
        buf.load();
        
        for (int i=0 ; i<pillarGrid.m_numZcorns/4 ; i++) {
          // m_zcorn, m_coord, m_actnum and m_poro are filled in place, so they must already be
          // sized for the grid.
          pillarGrid.m_zcorn[(int)(i+part*pillarGrid.m_numZcorns/4)] = buf.getFloat();
        }
        
        // The buffer position is relative to the start of the mapping, so adding it moves the file
        // offset just past this quarter.
        position += buf.position();
        
      }
      
      buf = fc.map(FileChannel.MapMode.READ_ONLY, position, pillarGrid.m_coord.length * 4);
      buf.order(ByteOrder.LITTLE_ENDIAN);
      
      buf.load();

      for (int i=0 ; i<pillarGrid.m_coord.length ; i++) {
        pillarGrid.m_coord[i] = buf.getFloat();
      }
      
      position += buf.position();
      
      buf = fc.map(FileChannel.MapMode.READ_ONLY, position, 8).load();
      buf.order(ByteOrder.LITTLE_ENDIAN);

      pillarGrid.m_numNonActiveCells = buf.getLong();
      
      position += buf.position();

      // A zero count means write put no actnum bytes, so the next byte read is the porosity flag.
      if (pillarGrid.m_numNonActiveCells > 0) {
        buf = fc.map(FileChannel.MapMode.READ_ONLY, position, pillarGrid.m_dimI*pillarGrid.m_dimJ*pillarGrid.m_dimK*1);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        
        buf.load();
        
        for (int i=0 ; i<pillarGrid.m_dimI*pillarGrid.m_dimJ*pillarGrid.m_dimK ; i++) {
          pillarGrid.m_actnum[i] = buf.get() != 0;
        }

        position += buf.position();
      }

      buf = fc.map(FileChannel.MapMode.READ_ONLY, position, 1).load();
      buf.order(ByteOrder.LITTLE_ENDIAN);

      byte availableFlag = buf.get();
      position += buf.position();

      boolean available = availableFlag != 0;

      // The flag is recorded on the grid before any porosity values are loaded.
      pillarGrid.setAvailablePorosity(available);

      if (available) {
        buf = fc.map(FileChannel.MapMode.READ_ONLY, position, pillarGrid.m_dimI*pillarGrid.m_dimJ*pillarGrid.m_dimK*4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        
        buf.load();
        
        for (int i=0 ; i<pillarGrid.m_dimI*pillarGrid.m_dimJ*pillarGrid.m_dimK ; i++) {
          pillarGrid.m_poro[i] = buf.getFloat();
        }
        
        position += buf.position();
      }
      
      DemoSettings.displayTime("pillar grid read", System.currentTimeMillis() - t);
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      fc.close();
      raf.close();
    }
  }
}
