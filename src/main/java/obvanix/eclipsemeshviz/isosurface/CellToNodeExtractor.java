/*
 * Turns the per-cell scalars of an EclipseMesh into per-node scalars by giving each node the
 * average value of all hexahedral cells that use it as a corner. The result is kept in one cached
 * PillarNodeProperty. extract rebuilds it only when the newer of the topology and data set
 * timestamps differs from that property's timestamp, and otherwise returns it unchanged. The
 * averaging pass is bracketed by begin and end calls on a timer callback labelled Conversion.
 */
package obvanix.eclipsemeshviz.isosurface;

import com.openinventor.obvanix.extractors.MiExtractorCallback;
import com.openinventor.obvanix.mesh.data.MiScalardSetI;
import com.openinventor.obvanix.mesh.data.MiScalardSetIjk;
import com.openinventor.obvanix.mesh.topology.MiHexahedronTopologyExplicitIjk;

import java.util.Arrays;

import obvanix.eclipsemeshviz.scenegraph.OivSceneGraph;
import obvanix.eclipsemeshviz.wrappers.EclipseMesh;

public class CellToNodeExtractor
{
    public CellToNodeExtractor() {
        this( false );
    }

    public CellToNodeExtractor(boolean lowResTimer) {
        m_extractorCallback = new OivSceneGraph.TimerCallback( "Conversion", lowResTimer );
        // One-element placeholder so getScalars() is never null; the first real extraction finds
        // it too short and allocates a new array.
        m_extracted = new PillarNodeProperty(new float[]{0.f});
    }

    public MiScalardSetI extract( EclipseMesh em )
    {
        long topoTimeStamp = em.getTopology().getTimeStamp();
        long dataSetTimeStamp = em.getDataSet().getTimeStamp();
        // A change to either the topology or the data forces a rebuild; for example, stamps 5 and
        // 9 give 9.
        long timeStamp = Math.max(topoTimeStamp, dataSetTimeStamp);

        if( timeStamp != m_extracted.getTimeStamp() )
        {
            MiHexahedronTopologyExplicitIjk topo = em.getTopology();
            MiScalardSetIjk dataSet = em.getDataSet();

            int dimI = em.getDimI();
            int dimJ = em.getDimJ();
            int dimK = em.getDimK();
            int nNodeToNode = (int) topo.getEndNodeId();

            m_extractorCallback.beginCallback( false, false, true );
            {
                long nodes[] = new long[8];
                int ca[] = new int[nNodeToNode];

                float scalars[];

                // A cached array that is long enough is zeroed and reused, because the loop below
                // adds into it; a larger node count gets a fresh array.
                if( nNodeToNode > m_extracted.getScalars().length )
                    scalars = new float[nNodeToNode];
                else {
                    scalars = m_extracted.getScalars();
                    Arrays.fill(scalars, 0.f);
                }

                for( int i=0; i<dimI; i++ )
                    for( int j=0; j<dimJ; j++ )
                        for( int k=0; k<dimK; k++ ) {
                            topo.getCellNodeIndices( i, j, k, nodes );

                            // Each of the cell's eight corners gains the cell value and one count.
                            // A node shared by cells with values 1, 2, 3 and 6 sums to 12 over 4,
                            // so it averages 3.
                            for (int m = 0; m < 8; m++) {
                                int nodeIndex = (int) nodes[m];
                                scalars[nodeIndex] += dataSet.get(i, j, k);
                                ca[nodeIndex]++;
                            }
                        }

                for (int k = 0; k < nNodeToNode; k++)
                    if (ca[k] > 0) scalars[k] = scalars[k] / ca[k];
                m_extractorCallback.endCallback( false, false, true );

                // The same property object is updated in place, so anyone holding an earlier
                // result sees the new values.
                m_extracted.setScalars( scalars );
                m_extracted.touch();
            }
        }

        return m_extracted;
    }

    private PillarNodeProperty m_extracted;
    private MiExtractorCallback m_extractorCallback;
}
