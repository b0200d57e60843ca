/*
 * Walks a dependency graph to find the smallest and largest offsets reachable from a node. Each
 * method recurses into dependents that belong to other runs, adding each dependent's margin, and
 * returns the offset unchanged at helper runs. At a run's end (minOffset) or start (maxOffset), it
 * also crosses to the opposite side of the run by the run's wrap dimension.
 */
package unnamed;

import java.util.ArrayList;

public final class SlackCalculator {
   public WidgetRun node;
   public ArrayList edges;

   public static long minOffset(DependencyNode dependencyNode, long offset) {
      WidgetRun run = dependencyNode.run;
      ArrayList dependents = dependencyNode.dependents;
      if (run instanceof HelperRun) {
         return offset;
      }

      int size = dependents.size();
      long result = offset;

      for(int i = 0; i < size; ++i) {
         Dependency dependency = (Dependency)dependents.get(i);
         if (dependency instanceof DependencyNode) {
            DependencyNode child = (DependencyNode)dependency;
            // Dependents in the same run are skipped; the link between the run's own start and end
            // is handled after the loop.
            if (child.run != run) {
               result = Math.min(result, minOffset(child, child.margin + offset));
            }
         }
      }

      DependencyNode end = run.end;
      DependencyNode start = run.start;
      if (dependencyNode == end) {
         // From the end node, the start lies one wrap dimension earlier. For example, offset 100
         // and wrap 40 give 60, and with a start margin of 8 the value 52 is also a candidate.
         long startOffset = offset - run.getWrapDimension();
         return Math.min(Math.min(result, minOffset(start, startOffset)), startOffset - start.margin);
      }

      return result;
   }

   public static long maxOffset(DependencyNode dependencyNode, long offset) {
      WidgetRun run = dependencyNode.run;
      ArrayList dependents = dependencyNode.dependents;
      if (run instanceof HelperRun) {
         return offset;
      }

      int size = dependents.size();
      long result = offset;

      for(int i = 0; i < size; ++i) {
         Dependency dependency = (Dependency)dependents.get(i);
         if (dependency instanceof DependencyNode) {
            DependencyNode child = (DependencyNode)dependency;
            if (child.run != run) {
               result = Math.max(result, maxOffset(child, child.margin + offset));
            }
         }
      }

      DependencyNode start = run.start;
      DependencyNode end = run.end;
      if (dependencyNode == start) {
         // Mirrors minOffset: from the start node, the end lies one wrap dimension later, and
         // endOffset minus the end's margin is a further candidate.
         long endOffset = run.getWrapDimension() + offset;
         return Math.max(Math.max(result, maxOffset(end, endOffset)), endOffset - end.margin);
      }

      return result;
   }
}
