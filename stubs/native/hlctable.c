/*
 * Stand-in for libhlctable.so. hlcvImage.main checks for this library and loads it, and no class
 * of this program calls into it, so the stand-in is an empty library.
 */
