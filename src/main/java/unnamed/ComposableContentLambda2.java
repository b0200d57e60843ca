/*
 * Supplies two-argument content for a SubmitVoteFragment: arity 0 builds a new instance with arity
 * 1 and passes it, through f31.y, to s03.b, while arity 1 renders Card.VoteContent.
 * Card.VoteContent gets the fragment's title, vote type, upvotes and downvotes, plus three
 * SubmitVoteAction objects of kinds 0, 1 and 2 as its actions. Both branches call composer.Q
 * instead when composer.N returns false, and both return bn5.a.
 */
package unnamed;

public final class ComposableContentLambda2 implements hw1 {

    public final byte arity;
    public final SubmitVoteFragment content;

    public ComposableContentLambda2(SubmitVoteFragment fragment, byte arity) {
        this.arity = arity;
        this.content = fragment;
    }

    /**
     * p1 is cast to bx1 and p2 to Integer in both branches; any arity other than 0, not just 1,
     * takes the default branch and renders the vote content.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        byte arity = this.arity;
        bn5 unit = bn5.a;
        SubmitVoteFragment fragment = this.content;
        switch (arity) {
            case 0: {
                bx1 composer = (bx1) p1;
                int n = (Integer) p2;
                // Passes bit 0 of n and whether the low two bits differ from 2; for example n = 2
                // gives (0, false) and n = 3 gives (1, true).
                if (composer.N(n & 1, (n & 3) != 2)) {
                    // The inner lambda shares this fragment and has arity 1, so when s03.b calls
                    // it, it runs the default branch below.
                    s03.b(null, null, null, f31.y(587972211, new ComposableContentLambda2(fragment, (byte) 1), composer), composer, 3072, 7);
                } else {
                    composer.Q();
                }

                return unit;
            }

            default: {
                bx1 composer = (bx1) p1;
                int n = (Integer) p2;
                if (composer.N(n & 1, (n & 3) != 2)) {
                    String title = fragment.title;
                    int voteType = fragment.voteType;
                    b15 upvotes = fragment.upvotes;
                    b15 downvotes = fragment.downvotes;
                    // Each action is remembered and only recreated when the fragment changes.
                    boolean changed = composer.h(fragment);
                    Object onUpvote = composer.K();
                    mia empty = bj0.a;
                    if (changed || onUpvote == empty) {
                        onUpvote = new SubmitVoteAction(fragment, (byte) 0);
                        composer.e0(onUpvote);
                    }
                    boolean changed1 = composer.h(fragment);
                    Object onDownvote = composer.K();
                    if (changed1 || onDownvote == empty) {
                        onDownvote = new SubmitVoteAction(fragment, (byte) 1);
                        composer.e0(onDownvote);
                    }
                    boolean changed2 = composer.h(fragment);
                    Object onConfirm = composer.K();
                    if (changed2 || onConfirm == empty) {
                        onConfirm = new SubmitVoteAction(fragment, (byte) 2);
                        composer.e0(onConfirm);
                    }
                    Card.VoteContent(title, voteType, upvotes, downvotes, (rv1) onUpvote, (rv1) onDownvote, (rv1) onConfirm, composer, 0);
                } else {
                    composer.Q();
                }

                return unit;
            }
        }
    }

}
