// Stand-in for the toolkit's remote viewer description: the line protocol tells nothing about it.
package com.openinventor.braromex.rendering;

public class Client
{
}
