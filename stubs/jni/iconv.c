/* Stand-in for libiconv, which the real ZBar decoder needs and the scanner screens load before
 * using it. The ZBar stand-in in stubs/java decodes through zxing and needs no native code, so
 * this library only has to load. */
int iconv_stand_in_loaded = 1;
