// Stand-in for Play Billing's BillingFlowParams and its builder.
package c.a.a.a;

public class d_2 {
    private final j details;

    private d_2(j details) {
        this.details = details;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private j details;

        public a_2 b(j skuDetails) {
            this.details = skuDetails;
            return this;
        }

        /**
         * Unlike Play Billing, whose build() throws IllegalArgumentException when no SkuDetails
         * were set, this stub builds with null details.
         */
        public d_2 a() {
            return new d_2(details);
        }
    }
}
