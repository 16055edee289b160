package unnamed;

/**
 * The dp and sp conversions under their other name: see DensityUtil3.
 */
public class DisplayUtil extends DensityUtil3 {
}
