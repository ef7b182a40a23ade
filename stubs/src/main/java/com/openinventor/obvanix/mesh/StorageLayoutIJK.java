// Stand-in for the toolkit's StorageLayoutIJK: the letters name the indices from slowest to fastest
// growing (KJI: i is contiguous); no other behaviour.
package com.openinventor.obvanix.mesh;

public enum StorageLayoutIJK { IJK, JIK, KJI }
